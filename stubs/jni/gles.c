/*
 * Stand-in for the device's EGL/GLES natives behind com.google.android.gles_jni
 * (EGLImpl, GLImpl), which Robolectric's Android has no library for. Only what
 * the share image calls (UiTaskRunner kind 14: EGLContext.getEGL(),
 * eglGetCurrentContext().getGL(), glReadPixels) is here. The globe renderer
 * stand-in (renderer.c) draws nothing, so the frame buffer holds only the clear
 * colour SceneRenderer sets, 0,0,0,0: glReadPixels gives zero pixels.
 *
 * Robolectric leaves javax.microedition.khronos.egl.EGLContext, which makes
 * the EGLImpl, to the class path's loader, not to the one that loads jnilib, so
 * the natives are bound with RegisterNatives when jnilib is loaded, to the
 * classes as EGLContext's loader finds them (looked up without initialising).
 */
#include <jni.h>
#include <string.h>

static void nativeClassInit(JNIEnv *env, jclass clazz)
{
}

/* No EGL display or context exists: 0 is EGL_NO_CONTEXT. */
static jlong eglGetCurrentContext(JNIEnv *env, jobject self)
{
	return 0;
}

/*
 * Reads width x height RGBA pixels (one int each) into the int[] behind the
 * buffer (IntBuffer.wrap), from its position on: all are the clear colour, zero.
 */
static void glReadPixels(JNIEnv *env, jobject self, jint x, jint y, jint width, jint height, jint format, jint type, jobject pixels)
{
	jclass cls = (*env)->GetObjectClass(env, pixels);
	jintArray array = (jintArray) (*env)->CallObjectMethod(env, pixels, (*env)->GetMethodID(env, cls, "array", "()Ljava/lang/Object;"));
	jint start, count, length;
	jint *p;

	if ((*env)->ExceptionCheck(env))
		return;
	start = (*env)->CallIntMethod(env, pixels, (*env)->GetMethodID(env, cls, "arrayOffset", "()I"))
		+ (*env)->CallIntMethod(env, pixels, (*env)->GetMethodID(env, cls, "position", "()I"));
	length = (*env)->GetArrayLength(env, array);
	count = width * height;
	if (count > length - start)
		count = length - start;
	if (count <= 0)
		return;
	p = (*env)->GetIntArrayElements(env, array, NULL);
	memset(p + start, 0, (size_t) count * sizeof(jint));
	(*env)->ReleaseIntArrayElements(env, array, p, 0);
}

static JNINativeMethod eglMethods[] = {
	{"_nativeClassInit", "()V", (void *) nativeClassInit},
	{"_eglGetCurrentContext", "()J", (void *) eglGetCurrentContext},
};

static JNINativeMethod glMethods[] = {
	{"_nativeClassInit", "()V", (void *) nativeClassInit},
	{"glReadPixels", "(IIIIIILjava/nio/Buffer;)V", (void *) glReadPixels},
};

static jclass forName(JNIEnv *env, const char *name, jobject loader)
{
	jclass classClass = (*env)->FindClass(env, "java/lang/Class");
	jmethodID method = (*env)->GetStaticMethodID(env, classClass, "forName", "(Ljava/lang/String;ZLjava/lang/ClassLoader;)Ljava/lang/Class;");
	jclass cls = (jclass) (*env)->CallStaticObjectMethod(env, classClass, method, (*env)->NewStringUTF(env, name), JNI_FALSE, loader);

	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	return cls;
}

static jobject loaderOf(JNIEnv *env, jclass cls)
{
	jmethodID method = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Class"), "getClassLoader", "()Ljava/lang/ClassLoader;");

	return (*env)->CallObjectMethod(env, cls, method);
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	jclass infoLib, eglContext, egl, gl;
	jobject loader;

	if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK)
		return JNI_VERSION_1_6;
	infoLib = (*env)->FindClass(env, "ada/Info/InfoLib");
	if (infoLib == NULL) {
		(*env)->ExceptionClear(env);
		return JNI_VERSION_1_6;
	}
	eglContext = forName(env, "javax.microedition.khronos.egl.EGLContext", loaderOf(env, infoLib));
	if (eglContext == NULL)
		return JNI_VERSION_1_6;
	loader = loaderOf(env, eglContext);
	egl = forName(env, "com.google.android.gles_jni.EGLImpl", loader);
	gl = forName(env, "com.google.android.gles_jni.GLImpl", loader);
	if (egl != NULL)
		(*env)->RegisterNatives(env, egl, eglMethods, 2);
	if (gl != NULL)
		(*env)->RegisterNatives(env, gl, glMethods, 2);
	(*env)->ExceptionClear(env);
	return JNI_VERSION_1_6;
}
