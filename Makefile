JDK := $(dir $(realpath $(shell which javac)))..

all:
	mkdir -p build
	javac -d build $(shell find src/main/java stubs example -name '*.java')
	gcc -shared -fPIC -I$(JDK)/include -I$(JDK)/include/linux stubs/aijnipiv.c -o build/libaijnipiv.so

test: all
	javac -cp build -d build src/test/java/PivApiWrapperTest.java
	java -ea -cp build -Djava.library.path=build PivApiWrapperTest
	java -ea -cp build PivApiWrapperTest unloaded
