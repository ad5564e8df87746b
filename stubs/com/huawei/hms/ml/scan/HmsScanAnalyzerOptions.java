/*
 * Stand-in for HMS ScanKit's HmsScanAnalyzerOptions (served only by Huawei's repository): the scan
 * options callers may hand in; the stand-in reads every code format, so it holds none.
 */
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
}
