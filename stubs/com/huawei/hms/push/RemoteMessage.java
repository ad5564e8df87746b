/*
 * Stand-in for HMS Push Kit's RemoteMessage (served only by Huawei's repository); nothing here
 * reads its fields.
 */
package com.huawei.hms.push;

public class RemoteMessage {
}
