/* Stand-in for the native PIV library aijnipiv and its one card, held in memory. */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define F(type, name) JNIEXPORT type JNICALL Java_classes_PivApiWrapper_##name
#define ARGS JNIEnv *env, jobject self, jlong h

static jlong current, next = 1;
static int loggedIn, count, lengths[16];
static char *oids[16];
static jbyte *data[16], keys[256][16];

static int fail(JNIEnv *env, int code, const char *message) {
	jclass c = (*env)->FindClass(env, "classes/PIVAPIException");
	jmethodID init = (*env)->GetMethodID(env, c, "<init>", "(ILjava/lang/String;)V");
	(*env)->Throw(env, (*env)->NewObject(env, c, init, code, (*env)->NewStringUTF(env, message)));
	return 1;
}

static int check(JNIEnv *env, jlong h, int login) {
	if (!current || h != current) return fail(env, 5, "invalid card handle");
	if (login && !loggedIn) return fail(env, 11, "not logged in");
	return 0;
}

static jbyteArray bytes(JNIEnv *env, const jbyte *b, jsize n) {
	jbyteArray a = (*env)->NewByteArray(env, n);
	(*env)->SetByteArrayRegion(env, a, 0, n, b);
	return a;
}

static int find(JNIEnv *env, jstring oid, int add) {
	const char *s = (*env)->GetStringUTFChars(env, oid, NULL);
	int i = 0;
	while (i < count && strcmp(oids[i], s)) i++;
	if (add && i == count && count < 16) oids[count++] = strdup(s);
	(*env)->ReleaseStringUTFChars(env, oid, s);
	return i;
}

F(jlong, pivConnect)(JNIEnv *env, jobject self, jboolean contactless, jbyteArray readerName) {
	loggedIn = 0;
	return current = next++;
}

F(void, pivDisconnect)(ARGS) {
	if (!check(env, h, 0)) current = 0;
}

F(jbyteArray, pivSelectCardApplication)(ARGS, jbyteArray aid) {
	jbyte b[5];
	if (check(env, h, 0)) return NULL;
	if ((*env)->GetArrayLength(env, aid) < 5 || ((*env)->GetByteArrayRegion(env, aid, 0, 5, b), memcmp(b, "\xA0\0\0\3\10", 5)))
		return fail(env, 6, "card application not found"), NULL;
	return aid;
}

F(void, pivLogIntoCardApplication)(ARGS, jbyteArray authenticator) {
	jbyte b[6];
	if (check(env, h, 0)) return;
	if ((*env)->GetArrayLength(env, authenticator) != 6 || ((*env)->GetByteArrayRegion(env, authenticator, 0, 6, b), memcmp(b, "123456", 6)))
		fail(env, 8, "authentication failure");
	else loggedIn = 1;
}

F(void, pivLogoutOfCardApplication)(ARGS) {
	if (!check(env, h, 0)) loggedIn = 0;
}

F(jbyteArray, pivGetData)(ARGS, jstring oid) {
	int i;
	if (check(env, h, 0)) return NULL;
	if ((i = find(env, oid, 0)) == count) return fail(env, 10, "data object not found"), NULL;
	return bytes(env, data[i], lengths[i]);
}

F(void, pivPutData)(ARGS, jstring oid, jbyteArray objectData) {
	int i;
	if (check(env, h, 1)) return;
	if ((i = find(env, oid, 1)) == 16) return (void)fail(env, 16, "insufficient card resource");
	lengths[i] = (*env)->GetArrayLength(env, objectData);
	data[i] = realloc(data[i], lengths[i] + 1);
	(*env)->GetByteArrayRegion(env, objectData, 0, lengths[i], data[i]);
}

F(jbyteArray, pivGenerateKeyPair)(ARGS, jbyte keyReference, jbyte algorithm) {
	jbyte *key = keys[(unsigned char)keyReference];
	if (check(env, h, 1)) return NULL;
	for (int i = 0; i < 16; i++) key[i] = rand();
	return bytes(env, key, 16);
}

F(jbyteArray, pivCrypt)(ARGS, jbyte keyReference, jbyte algorithm, jbyteArray inputData) {
	jsize i, n = (*env)->GetArrayLength(env, inputData);
	jbyte b[n + 1];
	if (check(env, h, 1)) return NULL;
	(*env)->GetByteArrayRegion(env, inputData, 0, n, b);
	for (i = 0; i < n; i++) b[i] ^= keys[(unsigned char)keyReference][i % 16];
	return bytes(env, b, n);
}
