/*
 * Stand-in for the native game engine libtuningstorm (FMOD's libfmodex and libfmodevent are empty
 * libraries beside it). It is not the game: it takes MainRenderer's natives, logs each call with its
 * arguments to stderr and keeps the calls, which stringFromJNI returns. It calls nothing back.
 */
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *calls;
static size_t used, size;

static void keep(const char *format, ...)
{
	char line[512];
	va_list args;
	va_start(args, format);
	int n = vsnprintf(line, sizeof line - 1, format, args);
	va_end(args);
	if (n < 0) return;
	if (n > (int) sizeof line - 2) n = sizeof line - 2;
	line[n++] = '\n';
	line[n] = '\0';
	fprintf(stderr, "engine: %s", line);
	pthread_mutex_lock(&lock);
	if (used + n + 1 > size) {
		size = (used + n + 1) * 2;
		calls = realloc(calls, size);
	}
	memcpy(calls + used, line, n + 1);
	used += n;
	pthread_mutex_unlock(&lock);
}

#define ENGINE(name) JNIEXPORT void JNICALL Java_net_zentemex_tuningstorm_MainRenderer_##name

ENGINE(nativeInit)(JNIEnv *env, jobject self, jint width, jint height) { keep("nativeInit(%d, %d)", width, height); }
ENGINE(nativeRender)(JNIEnv *env, jobject self, jdouble time) { keep("nativeRender(%.3f)", time); }
ENGINE(nativeTouchesBegin)(JNIEnv *env, jobject self, jfloat x, jfloat y) { keep("nativeTouchesBegin(%g, %g)", x, y); }
ENGINE(nativeTouchesEnd)(JNIEnv *env, jobject self, jfloat x, jfloat y) { keep("nativeTouchesEnd(%g, %g)", x, y); }
ENGINE(nativeTouchesMove)(JNIEnv *env, jobject self, jfloat x, jfloat y) { keep("nativeTouchesMove(%g, %g)", x, y); }
ENGINE(nativeOnPause)(JNIEnv *env, jobject self) { keep("nativeOnPause()"); }
ENGINE(nativeOnResume)(JNIEnv *env, jobject self) { keep("nativeOnResume()"); }
ENGINE(onPKPayDone)(JNIEnv *env, jclass type, jboolean state, jint itemID) { keep("onPKPayDone(%d, %d)", state, itemID); }

ENGINE(nativeOnPurchaseDone)(JNIEnv *env, jclass type, jboolean state, jstring sku)
{
	const char *text = sku ? (*env)->GetStringUTFChars(env, sku, NULL) : NULL;
	keep("nativeOnPurchaseDone(%d, %s)", state, text ? text : "null");
	if (text) (*env)->ReleaseStringUTFChars(env, sku, text);
}

JNIEXPORT jstring JNICALL Java_net_zentemex_tuningstorm_MainRenderer_stringFromJNI(JNIEnv *env, jobject self)
{
	pthread_mutex_lock(&lock);
	jstring kept = (*env)->NewStringUTF(env, calls ? calls : "");
	pthread_mutex_unlock(&lock);
	return kept;
}
