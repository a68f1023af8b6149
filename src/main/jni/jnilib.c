/*
 * jnilib: the app's own native library, loaded by ada.Info.InfoLib.
 *
 * It builds the weather request URLs, gives the three status strings, reads the
 * 15-day part of a weather response into a CityItem, answers the purchase gate
 * and calls back into Java to start the main screen, the widget config screen
 * and the update service. The globe renderer natives are in stubs/jni/renderer.c.
 *
 * Java classes are looked up when a native is called, by the signatures they
 * have in the sources; a class that is not there makes the call do nothing.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define WEATHER_URL "http://www.forecast-host.example/weather/3.0.0/forecast.php?app_id=YOUR_APP_ID"

/*
 * Status strings compared by the widgets and the update tasks. None of them is
 * a URL (no scheme, and '<' is not allowed in one), and none equals "str".
 */
#define STATUS_UPDATE "<update>"
#define STATUS_SUBSCRIPTION "<subscription>"
#define STATUS_RELOAD "<reload>"

/* ---- Java call-backs ---- */

/* Looks a static method up; a missing class or method clears the error and gives NULL. */
static jmethodID static_method(JNIEnv *env, const char *cname, const char *name, const char *sig, jclass *cls)
{
	jmethodID mid;

	*cls = (*env)->FindClass(env, cname);
	if (*cls == NULL) {
		(*env)->ExceptionClear(env);
		return NULL;
	}
	mid = (*env)->GetStaticMethodID(env, *cls, name, sig);
	if (mid == NULL)
		(*env)->ExceptionClear(env);
	return mid;
}

/* Calls a static void method that takes a Context, if it is there. */
static void call_with_context(JNIEnv *env, const char *cname, const char *name, jobject ctx)
{
	jclass cls;
	jmethodID mid = static_method(env, cname, name, "(Landroid/content/Context;)V", &cls);

	if (mid != NULL)
		(*env)->CallStaticVoidMethod(env, cls, mid, ctx);
}

/* Every native that needs a context is given one, so there is nothing to set up here. */
JNIEXPORT void JNICALL Java_ada_Info_InfoLib_init(JNIEnv *env, jclass clazz, jobject ctx)
{
}

/*
 * RootActivity.startSession passes true only on the first focus after onCreate.
 * Then the first-run page is built on a first run, and the main screen otherwise.
 */
JNIEXPORT void JNICALL Java_ada_Info_InfoLib_start(JNIEnv *env, jclass clazz, jobject ctx, jboolean validGoogle)
{
	jclass cls;
	jmethodID first, mid;
	jboolean isFirst;

	if (!validGoogle)
		return;
	first = static_method(env, "app/RunActivity", "isFirstRun", "()Z", &cls);
	if (first == NULL)
		return;
	isFirst = (*env)->CallStaticBooleanMethod(env, cls, first);
	if ((*env)->ExceptionCheck(env))
		return;
	mid = (*env)->GetStaticMethodID(env, cls, isFirst ? "startBackgroundTask" : "startSecondaryBackgroundTask", "()V");
	if (mid == NULL) {
		(*env)->ExceptionClear(env);
		return;
	}
	(*env)->CallStaticVoidMethod(env, cls, mid);
}

/* UpdateService.onCreate: the service turns updates on. */
JNIEXPORT void JNICALL Java_ada_Info_InfoLib_startService(JNIEnv *env, jclass clazz, jobject ctx)
{
	call_with_context(env, "background/internal/UpdateService", "enableUpdate", ctx);
}

/* WidgetConfigActivity.onCreate: the config screen's UI is built in Java. */
JNIEXPORT void JNICALL Java_ada_Info_InfoLib_startWidget(JNIEnv *env, jclass clazz, jobject ctx)
{
	call_with_context(env, "app/RunActivity", "setupWidgetConfig", ctx);
}

/* The purchase gate: the stored purchase state of the billing class; false on any failure. */
JNIEXPORT jboolean JNICALL Java_ada_Info_InfoLib_isVersion(JNIEnv *env, jclass clazz, jobject ctx)
{
	jclass cls;
	jmethodID mid = static_method(env, "ada/Addons/MyBillingManager", "loadStatus", "()Z", &cls);
	jboolean owned;

	if (mid == NULL)
		return JNI_FALSE;
	owned = (*env)->CallStaticBooleanMethod(env, cls, mid);
	if ((*env)->ExceptionCheck(env)) {
		(*env)->ExceptionClear(env);
		return JNI_FALSE;
	}
	return owned;
}

/* ---- Status strings ---- */

JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_upd(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, STATUS_UPDATE);
}

JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_sub(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, STATUS_SUBSCRIPTION);
}

JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_cor(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, STATUS_RELOAD);
}

/* ---- Request URLs ---- */

/*
 * Writes s to p the way java.net.URLEncoder does with UTF-8: letters, digits
 * and ".-*_" stay, a space becomes '+', every other byte becomes %XX.
 * Each UTF-16 unit takes at most 9 output characters.
 */
static char *url_encode(const jchar *s, jsize n, char *p)
{
	static const char hex[] = "0123456789ABCDEF";
	unsigned char b[4];
	unsigned long c;
	jsize i;
	int k, len;

	for (i = 0; i < n; i++) {
		c = s[i];
		if (c >= 0xD800 && c <= 0xDBFF && i + 1 < n && s[i + 1] >= 0xDC00 && s[i + 1] <= 0xDFFF) {
			c = 0x10000 + ((c - 0xD800) << 10) + (s[i + 1] - 0xDC00);
			i++;
		} else if (c >= 0xD800 && c <= 0xDFFF) {
			c = '?';
		}
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') ||
				c == '.' || c == '-' || c == '*' || c == '_') {
			*p++ = (char) c;
			continue;
		}
		if (c == ' ') {
			*p++ = '+';
			continue;
		}
		if (c < 0x80) {
			b[0] = (unsigned char) c;
			len = 1;
		} else if (c < 0x800) {
			b[0] = 0xC0 | (c >> 6);
			b[1] = 0x80 | (c & 0x3F);
			len = 2;
		} else if (c < 0x10000) {
			b[0] = 0xE0 | (c >> 12);
			b[1] = 0x80 | ((c >> 6) & 0x3F);
			b[2] = 0x80 | (c & 0x3F);
			len = 3;
		} else {
			b[0] = 0xF0 | (c >> 18);
			b[1] = 0x80 | ((c >> 12) & 0x3F);
			b[2] = 0x80 | ((c >> 6) & 0x3F);
			b[3] = 0x80 | (c & 0x3F);
			len = 4;
		}
		for (k = 0; k < len; k++) {
			*p++ = '%';
			*p++ = hex[b[k] >> 4];
			*p++ = hex[b[k] & 0x0F];
		}
	}
	return p;
}

/* Appends name and the encoded value of s (empty when s is NULL). */
static char *append_param(JNIEnv *env, char *p, const char *name, jstring s)
{
	const jchar *chars;

	strcpy(p, name);
	p += strlen(name);
	if (s == NULL)
		return p;
	chars = (*env)->GetStringChars(env, s, NULL);
	if (chars == NULL)
		return p;
	p = url_encode(chars, (*env)->GetStringLength(env, s), p);
	(*env)->ReleaseStringChars(env, s, chars);
	return p;
}

/*
 * WEATHER_URL&<param>=<key>&type=<type>&alerts=<1|0>. The query starts with
 * ?app_id, which InfoLib.addTimezone looks for. A NULL key gives NULL.
 */
static jstring build_url(JNIEnv *env, const char *param, jstring key, jstring type, jboolean alerts)
{
	size_t units;
	char *buf, *p;
	jstring url;

	if (key == NULL)
		return NULL;
	units = (size_t) (*env)->GetStringLength(env, key);
	if (type != NULL)
		units += (size_t) (*env)->GetStringLength(env, type);
	buf = malloc(sizeof(WEATHER_URL) + strlen(param) + 9 * units + 32);
	if (buf == NULL)
		return NULL;
	strcpy(buf, WEATHER_URL);
	p = buf + strlen(buf);
	*p++ = '&';
	strcpy(p, param);
	p += strlen(param);
	p = append_param(env, p, "=", key);
	p = append_param(env, p, "&type=", type);
	strcpy(p, alerts ? "&alerts=1" : "&alerts=0");
	url = (*env)->NewStringUTF(env, buf);
	free(buf);
	return url;
}

/* key: one city id, or the JSON array of InfoLib.buildRequestBody. */
JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_checkUpdateIn(JNIEnv *env, jclass clazz, jstring key, jstring type, jobject ctx, jboolean alerts)
{
	return build_url(env, "cities", key, type, alerts);
}

/* key: one city id (InfoLib.getUpdateAlt). */
JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_checkUpdateIn2(JNIEnv *env, jclass clazz, jstring key, jstring type, jobject ctx, jboolean alerts)
{
	return build_url(env, "city", key, type, alerts);
}

/* ---- 15-day forecast ---- */

/*
 * A small JSON reader over the UTF-16 text of the body. Strings are decoded
 * into buf, which is as long as the body, so any string fits.
 */
struct reader {
	const jchar *s;
	jsize n, i;
	jchar *buf;
	jsize len;
};

static void skip_space(struct reader *r)
{
	while (r->i < r->n && (r->s[r->i] == ' ' || r->s[r->i] == '\t' || r->s[r->i] == '\n' || r->s[r->i] == '\r'))
		r->i++;
}

/* Looks at the next character after white space; 0 at the end. */
static jchar peek(struct reader *r)
{
	skip_space(r);
	return r->i < r->n ? r->s[r->i] : 0;
}

static int hex_value(jchar c)
{
	if (c >= '0' && c <= '9')
		return c - '0';
	if (c >= 'a' && c <= 'f')
		return c - 'a' + 10;
	if (c >= 'A' && c <= 'F')
		return c - 'A' + 10;
	return -1;
}

/* Reads a string into buf/len; returns 0 if the text is not a string. */
static int read_string(struct reader *r)
{
	jchar c;
	int k, h, v;

	if (peek(r) != '"')
		return 0;
	r->i++;
	r->len = 0;
	while (r->i < r->n) {
		c = r->s[r->i++];
		if (c == '"')
			return 1;
		if (c < 0x20)
			return 0;
		if (c == '\\') {
			if (r->i >= r->n)
				return 0;
			c = r->s[r->i++];
			switch (c) {
			case '"': case '\\': case '/': break;
			case 'b': c = '\b'; break;
			case 'f': c = '\f'; break;
			case 'n': c = '\n'; break;
			case 'r': c = '\r'; break;
			case 't': c = '\t'; break;
			case 'u':
				if (r->i + 4 > r->n)
					return 0;
				for (v = 0, k = 0; k < 4; k++) {
					h = hex_value(r->s[r->i++]);
					if (h < 0)
						return 0;
					v = v * 16 + h;
				}
				c = (jchar) v;
				break;
			default:
				return 0;
			}
		}
		r->buf[r->len++] = c;
	}
	return 0;
}

/* Matches a literal word such as true, false or null. */
static int read_word(struct reader *r, const char *w)
{
	size_t k, n = strlen(w);

	if ((size_t) (r->n - r->i) < n)
		return 0;
	for (k = 0; k < n; k++)
		if (r->s[r->i + k] != (jchar) w[k])
			return 0;
	r->i += n;
	return 1;
}

static int skip_value(struct reader *r);

/*
 * Reads the members of an object or the items of an array, the opening bracket
 * already read. Each member's name is in buf/len when member() is called; it
 * reads the value. Returns 0 on bad JSON.
 */
static int read_items(struct reader *r, jchar close, int (*member)(struct reader *, void *), void *arg)
{
	if (peek(r) == close) {
		r->i++;
		return 1;
	}
	for (;;) {
		if (close == '}') {
			if (!read_string(r) || peek(r) != ':')
				return 0;
			r->i++;
		}
		if (!member(r, arg))
			return 0;
		if (peek(r) == ',') {
			r->i++;
			continue;
		}
		if (peek(r) != close)
			return 0;
		r->i++;
		return 1;
	}
}

static int skip_member(struct reader *r, void *arg)
{
	return skip_value(r);
}

static int skip_value(struct reader *r)
{
	jchar c = peek(r);
	jsize start;

	switch (c) {
	case '{':
		r->i++;
		return read_items(r, '}', skip_member, NULL);
	case '[':
		r->i++;
		return read_items(r, ']', skip_member, NULL);
	case '"':
		return read_string(r);
	case 't':
		return read_word(r, "true");
	case 'f':
		return read_word(r, "false");
	case 'n':
		return read_word(r, "null");
	}
	start = r->i;
	while (r->i < r->n && ((r->s[r->i] >= '0' && r->s[r->i] <= '9') || r->s[r->i] == '-' ||
			r->s[r->i] == '+' || r->s[r->i] == '.' || r->s[r->i] == 'e' || r->s[r->i] == 'E'))
		r->i++;
	return r->i > start;
}

/* Java classes and methods used to build the list of day maps. */
struct days {
	JNIEnv *env;
	jclass mapClass;
	jmethodID mapInit, put, add;
	jobject list, map;
};

/* One member of a day object: a string value is put into the map, anything else is skipped. */
static int day_member(struct reader *r, void *arg)
{
	struct days *d = arg;
	JNIEnv *env = d->env;
	jstring key, value;
	jobject old;

	if (peek(r) != '"')
		return skip_value(r);
	key = (*env)->NewString(env, r->buf, r->len);
	if (key == NULL)
		return 0;
	if (!read_string(r)) {
		(*env)->DeleteLocalRef(env, key);
		return 0;
	}
	value = (*env)->NewString(env, r->buf, r->len);
	if (value == NULL) {
		(*env)->DeleteLocalRef(env, key);
		return 0;
	}
	old = (*env)->CallObjectMethod(env, d->map, d->put, key, value);
	(*env)->DeleteLocalRef(env, old);
	(*env)->DeleteLocalRef(env, key);
	(*env)->DeleteLocalRef(env, value);
	return !(*env)->ExceptionCheck(env);
}

/* One item of the forecast_15 array: an object, added to the list as a HashMap. */
static int day_item(struct reader *r, void *arg)
{
	struct days *d = arg;
	JNIEnv *env = d->env;
	int ok;

	if (peek(r) != '{')
		return 0;
	r->i++;
	d->map = (*env)->NewObject(env, d->mapClass, d->mapInit);
	if (d->map == NULL)
		return 0;
	ok = read_items(r, '}', day_member, d);
	if (ok) {
		(*env)->CallBooleanMethod(env, d->list, d->add, d->map);
		ok = !(*env)->ExceptionCheck(env);
	}
	(*env)->DeleteLocalRef(env, d->map);
	d->map = NULL;
	return ok;
}

/* A member of the top-level object; only forecast_15 is read, into a new list. */
static int top_member(struct reader *r, void *arg)
{
	static const char name[] = "forecast_15";
	struct days *d = arg;
	JNIEnv *env = d->env;
	jclass listClass;
	jmethodID listInit;
	jsize k;

	if (r->len != (jsize) (sizeof(name) - 1))
		return skip_value(r);
	for (k = 0; k < r->len; k++)
		if (r->buf[k] != (jchar) name[k])
			return skip_value(r);
	if (peek(r) != '[')
		return 0;
	r->i++;
	if (d->list != NULL)
		(*env)->DeleteLocalRef(env, d->list);
	listClass = (*env)->FindClass(env, "java/util/ArrayList");
	if (listClass == NULL)
		return 0;
	listInit = (*env)->GetMethodID(env, listClass, "<init>", "()V");
	d->add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
	d->list = (*env)->NewObject(env, listClass, listInit);
	(*env)->DeleteLocalRef(env, listClass);
	if (d->list == NULL)
		return 0;
	return read_items(r, ']', day_item, d);
}

/*
 * Reads the body's "forecast_15" array of day objects and stores it with
 * CityItem.set_forecast_15 as an ArrayList of HashMap<String,String>, each map
 * holding the string members of one day. A body that is not a JSON object, or
 * has no forecast_15 array, leaves the city as it is. parseWeatherResponse
 * ignores the result, so it is always NULL.
 */
JNIEXPORT jstring JNICALL Java_ada_Info_InfoLib_decodeUpdate15(JNIEnv *env, jclass clazz, jobject city, jstring data)
{
	struct reader r;
	struct days d;
	const jchar *chars;
	jclass cityClass;
	jmethodID set;
	int ok;

	if (city == NULL || data == NULL)
		return NULL;
	memset(&d, 0, sizeof(d));
	d.env = env;
	d.mapClass = (*env)->FindClass(env, "java/util/HashMap");
	if (d.mapClass == NULL)
		return NULL;
	d.mapInit = (*env)->GetMethodID(env, d.mapClass, "<init>", "()V");
	d.put = (*env)->GetMethodID(env, d.mapClass, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");

	r.n = (*env)->GetStringLength(env, data);
	r.i = 0;
	r.len = 0;
	r.buf = malloc(sizeof(jchar) * (r.n + 1));
	chars = (*env)->GetStringChars(env, data, NULL);
	if (r.buf == NULL || chars == NULL) {
		free(r.buf);
		if (chars != NULL)
			(*env)->ReleaseStringChars(env, data, chars);
		return NULL;
	}
	r.s = chars;
	ok = peek(&r) == '{';
	if (ok) {
		r.i++;
		ok = read_items(&r, '}', top_member, &d);
		skip_space(&r);
		ok = ok && r.i == r.n;
	}
	(*env)->ReleaseStringChars(env, data, chars);
	free(r.buf);

	if ((*env)->ExceptionCheck(env))
		(*env)->ExceptionClear(env);
	else if (ok && d.list != NULL) {
		cityClass = (*env)->GetObjectClass(env, city);
		set = (*env)->GetMethodID(env, cityClass, "set_forecast_15", "(Ljava/util/ArrayList;)V");
		if (set != NULL)
			(*env)->CallVoidMethod(env, city, set, d.list);
		else
			(*env)->ExceptionClear(env);
	}
	return NULL;
}
