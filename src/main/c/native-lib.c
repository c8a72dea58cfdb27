/*
 * native-lib: the six string pieces that MianActivity.loadConfigValue() joins (gstw, xczs, wdac,
 * wdawc, drsaw, dgsty) into the Base64 text of the key that undoes the database's text shift.
 */
#include <jni.h>

#define PIECE(name, text) \
    JNIEXPORT jstring JNICALL Java_com_fenvotia_ssmphrasebookrukz_MianActivity_##name(JNIEnv *env, jobject self) \
    { return (*env)->NewStringUTF(env, text); }

PIECE(gstwDDSHW, "I")
PIECE(xczsDDSHW, "DE")
PIECE(wdacDDSHW, "3")
PIECE(wdawcDDSHW, "IA")
PIECE(drsawDDSHW, "=")
PIECE(dgstyDDSHW, "=")
