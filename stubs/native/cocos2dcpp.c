/*
 * Stand-in for the game's C++ side, libcocos2dcpp: each native method of the game activity prints
 * one line with its arguments to the JVM's System.out, so a run shows what reached it.
 */
#include <jni.h>
#include <stdio.h>

static void print_line(JNIEnv *env, const char *name, jstring a, int has_int, jint i, jstring b) {
	char line[512];
	int n = snprintf(line, sizeof line, "[cocos2dcpp] %s(", name);
	const char *sa = a ? (*env)->GetStringUTFChars(env, a, NULL) : NULL;
	const char *sb = b ? (*env)->GetStringUTFChars(env, b, NULL) : NULL;
	if (sa) n += snprintf(line + n, sizeof line - n, "\"%s\"", sa);
	if (has_int) n += snprintf(line + n, sizeof line - n, ", %d", (int) i);
	if (sb) n += snprintf(line + n, sizeof line - n, ", \"%s\"", sb);
	snprintf(line + n, sizeof line - n, ")");
	if (sa) (*env)->ReleaseStringUTFChars(env, a, sa);
	if (sb) (*env)->ReleaseStringUTFChars(env, b, sb);

	jclass system = (*env)->FindClass(env, "java/lang/System");
	jobject out = (*env)->GetStaticObjectField(env, system,
			(*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;"));
	jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/String;)V");
	(*env)->CallVoidMethod(env, out, println, (*env)->NewStringUTF(env, line));
}

JNIEXPORT void JNICALL Java_com_zallalor_flappybird_1three_1chs_flappybird_1three_1chs_gameStart(JNIEnv *env, jobject self) {
	print_line(env, "gameStart", NULL, 0, 0, NULL);
}

JNIEXPORT void JNICALL Java_com_zallalor_flappybird_1three_1chs_flappybird_1three_1chs_onSuccessedNative(JNIEnv *env, jobject self, jstring orderId) {
	print_line(env, "onSuccessedNative", orderId, 0, 0, NULL);
}

JNIEXPORT void JNICALL Java_com_zallalor_flappybird_1three_1chs_flappybird_1three_1chs_onFailedNative(JNIEnv *env, jobject self, jstring orderId, jint status, jstring errorMsg) {
	print_line(env, "onFailedNative", orderId, 1, status, errorMsg);
}

JNIEXPORT void JNICALL Java_com_zallalor_flappybird_1three_1chs_flappybird_1three_1chs_onCanceledNative(JNIEnv *env, jobject self) {
	print_line(env, "onCanceledNative", NULL, 0, 0, NULL);
}
