/* Stand-in for the Horque engine core (libhorque.so): each NativeBindings native is handed on to
 * the Java stand-in horque.engine.Engine, found through the caller's class loader. Prints nothing. */
#include <jni.h>

static jclass engine(JNIEnv *env)
{
	return (*env)->FindClass(env, "horque/engine/Engine");
}

JNIEXPORT void JNICALL Java_com_privera_android_horque_NativeBindings_SendNativeMessage(JNIEnv *env, jclass cls, jstring message, jobjectArray args)
{
	jclass e = engine(env);
	jmethodID m = (*env)->GetStaticMethodID(env, e, "message", "(Ljava/lang/String;[Ljava/lang/Object;)V");
	(*env)->CallStaticVoidMethod(env, e, m, message, args);
}

JNIEXPORT jstring JNICALL Java_com_privera_android_horque_NativeBindings_GetThirdpartyId(JNIEnv *env, jclass cls, jstring name)
{
	jclass e = engine(env);
	jmethodID m = (*env)->GetStaticMethodID(env, e, "thirdpartyId", "(Ljava/lang/String;)Ljava/lang/String;");
	return (jstring)(*env)->CallStaticObjectMethod(env, e, m, name);
}

JNIEXPORT void JNICALL Java_com_privera_android_horque_NativeBindings_PostNativeResult(JNIEnv *env, jclass cls, jboolean result)
{
	jclass e = engine(env);
	jmethodID m = (*env)->GetStaticMethodID(env, e, "result", "(Z)V");
	(*env)->CallStaticVoidMethod(env, e, m, result);
}
