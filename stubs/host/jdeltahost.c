/*
 * Stand-in for the host programs (the STNext and Express hosts, and Galaxy) that embed the client
 * and register its native methods. On load it registers JDeltaClient.sendEventOutImpl and
 * getOutsidePropertyImpl, GalaxyClient/GalaxyMainBanter.fireOldGalaxyEvent,
 * GalaxyMainBanter.getOldGalaxyPreference and GalaxyBLASTReportBanter.explodeAnswer. Each call is
 * written to standard output; properties and Galaxy preferences ("category.name") are looked up
 * in the key=value file named by $JDELTAHOST_PROPERTIES (default stubs/host/host.properties),
 * read anew on every call.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void put(JNIEnv *env, jstring s)
{
	const char *c;
	if (s == NULL) {
		fputs("<null>", stdout);
		return;
	}
	c = (*env)->GetStringUTFChars(env, s, NULL);
	printf("\"%s\"", c);
	(*env)->ReleaseStringUTFChars(env, s, c);
}

/* Returns the value of key in the properties file, or NULL. */
static jstring lookup(JNIEnv *env, const char *key)
{
	const char *path = getenv("JDELTAHOST_PROPERTIES");
	char line[4096];
	jstring value = NULL;
	FILE *f = fopen(path != NULL ? path : "stubs/host/host.properties", "r");
	if (f == NULL)
		return NULL;
	while (value == NULL && fgets(line, sizeof line, f) != NULL) {
		char *eq = strchr(line, '=');
		if (line[0] == '#' || eq == NULL)
			continue;
		*eq = '\0';
		if (strcmp(line, key) == 0) {
			eq[1 + strcspn(eq + 1, "\r\n")] = '\0';
			value = (*env)->NewStringUTF(env, eq + 1);
		}
	}
	fclose(f);
	return value;
}

static void JNICALL sendEventOutImpl(JNIEnv *env, jclass cls, jstring event, jstring valueName, jstring value)
{
	fputs("host: sendEventOut ", stdout);
	put(env, event);
	putchar(' ');
	put(env, valueName);
	putchar(' ');
	put(env, value);
	putchar('\n');
	fflush(stdout);
}

static jstring JNICALL getOutsidePropertyImpl(JNIEnv *env, jclass cls, jstring name)
{
	const char *c = (*env)->GetStringUTFChars(env, name, NULL);
	jstring value = lookup(env, c);
	(*env)->ReleaseStringUTFChars(env, name, c);
	fputs("host: getOutsideProperty ", stdout);
	put(env, name);
	fputs(" = ", stdout);
	put(env, value);
	putchar('\n');
	fflush(stdout);
	return value;
}

static jshort JNICALL fireOldGalaxyEvent(JNIEnv *env, jobject self, jstring tag, jobjectArray args)
{
	jsize i, n = args == NULL ? 0 : (*env)->GetArrayLength(env, args);
	jclass string = (*env)->FindClass(env, "java/lang/String");
	jmethodID valueOf = (*env)->GetStaticMethodID(env, string, "valueOf", "(Ljava/lang/Object;)Ljava/lang/String;");
	fputs("host: fireOldGalaxyEvent ", stdout);
	put(env, tag);
	for (i = 0; i < n; i++) {
		jobject arg = (*env)->GetObjectArrayElement(env, args, i);
		putchar(' ');
		put(env, (jstring)(*env)->CallStaticObjectMethod(env, string, valueOf, arg));
	}
	putchar('\n');
	fflush(stdout);
	return 1;
}

static jobject JNICALL getOldGalaxyPreference(JNIEnv *env, jobject self, jstring category, jstring name)
{
	const char *c = (*env)->GetStringUTFChars(env, category, NULL);
	const char *m = (*env)->GetStringUTFChars(env, name, NULL);
	char key[1024];
	jstring value;
	snprintf(key, sizeof key, "%s.%s", c, m);
	(*env)->ReleaseStringUTFChars(env, category, c);
	(*env)->ReleaseStringUTFChars(env, name, m);
	value = lookup(env, key);
	printf("host: getOldGalaxyPreference \"%s\" = ", key);
	put(env, value);
	putchar('\n');
	fflush(stdout);
	return value;
}

static jshort JNICALL explodeAnswer(JNIEnv *env, jobject self, jstring fileKey, jstring keyValue, jstring answerType)
{
	fputs("host: explodeAnswer ", stdout);
	put(env, fileKey);
	putchar(' ');
	put(env, keyValue);
	putchar(' ');
	put(env, answerType);
	putchar('\n');
	fflush(stdout);
	return 1;
}

static void reg(JNIEnv *env, const char *cls, JNINativeMethod *m, int n)
{
	jclass c = (*env)->FindClass(env, cls);
	if (c == NULL || (*env)->RegisterNatives(env, c, m, n) != 0) {
		(*env)->ExceptionClear(env);
		fprintf(stderr, "host: cannot register the natives of %s\n", cls);
	}
}

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	JNIEnv *env;
	static JNINativeMethod jdelta[] = {
		{"sendEventOutImpl", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", (void *)sendEventOutImpl},
		{"getOutsidePropertyImpl", "(Ljava/lang/String;)Ljava/lang/String;", (void *)getOutsidePropertyImpl}};
	static JNINativeMethod client[] = {
		{"fireOldGalaxyEvent", "(Ljava/lang/String;[Ljava/lang/Object;)S", (void *)fireOldGalaxyEvent}};
	static JNINativeMethod banter[] = {
		{"fireOldGalaxyEvent", "(Ljava/lang/String;[Ljava/lang/Object;)S", (void *)fireOldGalaxyEvent},
		{"getOldGalaxyPreference", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/Object;", (void *)getOldGalaxyPreference}};
	static JNINativeMethod report[] = {
		{"explodeAnswer", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)S", (void *)explodeAnswer}};
	if ((*vm)->GetEnv(vm, (void **)&env, JNI_VERSION_1_8) != JNI_OK)
		return JNI_ERR;
	reg(env, "org/fentaro/delta2/client/common/services/JDeltaClient", jdelta, 2);
	reg(env, "org/fentaro/delta2/client/galaxy/GalaxyClient", client, 1);
	reg(env, "org/fentaro/delta2/client/galaxy/GalaxyMainBanter", banter, 2);
	reg(env, "org/fentaro/delta2/client/galaxy/GalaxyBLASTReportBanter", report, 1);
	return JNI_VERSION_1_8;
}
