/*
 * Empty response type; Gson maps any JSON object to it and ignores every field.
 */
package com.garneren.lib.ecardbag.net.resq;

public class UploadImageResp {
}
