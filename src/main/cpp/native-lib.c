/*
 * native-lib: the library that CheapDegreeControl loads with System.loadLibrary("native-lib").
 * No Java code of the app declares a native method, so it holds no function.
 */
