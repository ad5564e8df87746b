/*
 * Declares no fields, so any JSON parsed into it keeps nothing.
 */
package com.pingan.smt.bean.resp;

public class OpenCompanyResp  {
}
