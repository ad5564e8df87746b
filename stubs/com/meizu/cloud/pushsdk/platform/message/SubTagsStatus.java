/*
 * Stand-in for the Meizu push SDK's SubTagsStatus (a vendor SDK no registry serves); nothing here reads it.
 */
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
