/*
 * Stand-in for the OpenGL globe renderer of jnilib: the natives of
 * ada.Info.InfoLib that draw the home-screen globe (create, resize, render,
 * destroy, set*, sun, renderdata, createAssetManager) and the live wallpaper
 * (every *wp native). It draws nothing and keeps no state; calls that report a
 * result report success. Linked into libjnilib.so with src/main/jni/jnilib.c.
 */
#include <jni.h>

/* ---- Home-screen globe ---- */

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_create(JNIEnv *env, jclass clazz, jint w, jint h, jstring path, jboolean isVulkan, jboolean oldGlesJni)
{
}

JNIEXPORT jboolean JNICALL Java_ada_Info_InfoLib_resize(JNIEnv *env, jclass clazz, jint w, jint h)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_render(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_destroy(JNIEnv *env, jclass clazz)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSun(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setClouds(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSpecular(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setBump(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setQuality(JNIEnv *env, jclass clazz, jint i)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setAtmosphere(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setCloudsNight(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSkybox(JNIEnv *env, jclass clazz, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_renderdata(JNIEnv *env, jclass clazz, jfloat e, jfloat f, jfloat g, jfloat h, jfloat i, jfloat s, jfloat u, jfloat v)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_sun(JNIEnv *env, jclass clazz, jint a, jint b, jint c, jint d, jint e, jint f, jint g)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_createAssetManager(JNIEnv *env, jclass clazz, jobject mgr)
{
}

/* ---- Live wallpaper, one renderer per id ---- */

JNIEXPORT jboolean JNICALL Java_ada_Info_InfoLib_createwp(JNIEnv *env, jclass clazz, jlong id, jint w, jint h, jstring path, jboolean isVulkan, jboolean oldGlesJni)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_surfaceCreatedwp(JNIEnv *env, jclass clazz, jlong id)
{
}

JNIEXPORT jboolean JNICALL Java_ada_Info_InfoLib_resizewp(JNIEnv *env, jclass clazz, jlong id, jint w, jint h)
{
	return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_renderwp(JNIEnv *env, jclass clazz, jlong id)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_destroywp(JNIEnv *env, jclass clazz, jlong id)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_renderdatawp(JNIEnv *env, jclass clazz, jlong id, jfloat s, jfloat u, jfloat c, jfloat h, jfloat i, jfloat j, jfloat k, jfloat l, jboolean m)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSkyboxwp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSunwp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setCloudswp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setSpecularwp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setCloudsNightwp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setAtmospherewp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setBumpwp(JNIEnv *env, jclass clazz, jlong id, jboolean b)
{
}

JNIEXPORT void JNICALL Java_ada_Info_InfoLib_setQualitywp(JNIEnv *env, jclass clazz, jlong id, jint r)
{
}
