/*
 * Stand-in for the chart's native renderer (libchart, built on Cocos2d-x), which is not rebuilt:
 * it implements ChartView's native methods, keeps the chart state the commands set and reports
 * every command with its arguments through android.util.Log (tag "chart"). It draws nothing.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define MAX_WARNING 64

static char data_type[128];
static float line_type;
static int average_days = 1;
static char warning_id[128];
static double warning_line[MAX_WARNING];
static int warning_count;
static char last_price_time[64];
static int running;

/* Logs the formatted text through android.util.Log.i("chart", text): no stdout here. */
static void report(JNIEnv *env, const char *format, ...) {
    char text[1024];
    va_list args;
    va_start(args, format);
    vsnprintf(text, sizeof text, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID info = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "chart");
    jstring message = (*env)->NewStringUTF(env, text);
    (*env)->CallStaticIntMethod(env, log, info, tag, message);
    (*env)->DeleteLocalRef(env, message);
    (*env)->DeleteLocalRef(env, tag);
    (*env)->DeleteLocalRef(env, log);
}

static void clear_data(void) {
    warning_count = 0;
    last_price_time[0] = '\0';
}

static void copy_string(JNIEnv *env, jstring from, char *to, size_t size) {
    const char *chars = from ? (*env)->GetStringUTFChars(env, from, NULL) : "";
    snprintf(to, size, "%s", chars);
    if (from) {
        (*env)->ReleaseStringUTFChars(env, from, chars);
    }
}

/* Keeps the warning line and reports it as "id [v1, v2, ...]". */
static void set_warning_line(JNIEnv *env, const char *command, jdoubleArray line) {
    char text[768];
    size_t used = 0;
    jsize length = (*env)->GetArrayLength(env, line);
    warning_count = length < MAX_WARNING ? length : MAX_WARNING;
    (*env)->GetDoubleArrayRegion(env, line, 0, warning_count, warning_line);
    text[0] = '\0';
    for (int i = 0; i < warning_count && used < sizeof text; i++) {
        used += snprintf(text + used, sizeof text - used, i ? ", %g" : "%g", warning_line[i]);
    }
    report(env, "%s %s [%s]", command, warning_id, text);
}

JNIEXPORT jboolean JNICALL Java_com_nortevio_chart_ChartView_nativeIsAppInited(JNIEnv *env, jobject view) {
    /* Needs no GL surface: ready for queued commands once loaded. */
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativestart(JNIEnv *env, jclass cls) {
    running = 1;
    report(env, "start");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativestop(JNIEnv *env, jclass cls) {
    running = 0;
    report(env, "stop");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativeclear(JNIEnv *env, jclass cls) {
    clear_data();
    report(env, "clear");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativecleanDataAndLaunch(JNIEnv *env, jclass cls) {
    clear_data();
    running = 1;
    report(env, "cleanDataAndLaunch");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativego(JNIEnv *env, jclass cls) {
    report(env, "go dataType=%s lineType=%g averageDays=%d warningLines=%d lastQuote=%s running=%d",
           data_type, line_type, average_days, warning_count, last_price_time, running);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativeSetDataType(JNIEnv *env, jobject view, jstring type) {
    copy_string(env, type, data_type, sizeof data_type);
    report(env, "setDataType %s", data_type);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativeSetLineType(JNIEnv *env, jobject view, jfloat type) {
    line_type = type;
    report(env, "setLineType %g", line_type);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativechangeLineType(JNIEnv *env, jclass cls, jfloat type, jboolean landscape) {
    line_type = type;
    report(env, "changeLineType %g landscape=%d", line_type, landscape);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativechangeDataType(JNIEnv *env, jclass cls, jstring id) {
    copy_string(env, id, data_type, sizeof data_type);
    report(env, "changeDataType %s", data_type);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativechangeToOneDayAVG(JNIEnv *env, jclass cls) {
    average_days = 1;
    report(env, "changeToOneDayAVG");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativechangeToTwoDayAVG(JNIEnv *env, jclass cls) {
    average_days = 2;
    report(env, "changeToTwoDayAVG");
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativeupdateQuotedPrice(JNIEnv *env, jclass cls,
        jstring id, jstring pricetime, jstring open, jstring close, jstring high, jstring low,
        jstring volume, jstring value, jstring avg) {
    jstring fields[] = {id, pricetime, open, close, high, low, volume, value, avg};
    char text[9][64];
    for (int i = 0; i < 9; i++) {
        copy_string(env, fields[i], text[i], sizeof text[i]);
    }
    snprintf(last_price_time, sizeof last_price_time, "%s", text[1]);
    report(env, "updateQuotedPrice %s time=%s open=%s close=%s high=%s low=%s volume=%s value=%s avg=%s",
           text[0], text[1], text[2], text[3], text[4], text[5], text[6], text[7], text[8]);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativeupdateWarningLineData(JNIEnv *env, jclass cls, jstring id, jdoubleArray line) {
    copy_string(env, id, warning_id, sizeof warning_id);
    set_warning_line(env, "updateWarningLineData", line);
}

JNIEXPORT void JNICALL Java_com_nortevio_chart_ChartView_nativesetWarningLineData(JNIEnv *env, jobject view, jdoubleArray line) {
    set_warning_line(env, "setWarningLineData", line);
}
