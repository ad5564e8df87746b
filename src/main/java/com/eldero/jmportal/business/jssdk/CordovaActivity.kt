package com.eldero.jmportal.business.jssdk

import androidx.appcompat.app.AppCompatActivity
import org.apache.cordova.CordovaInterface

/** The plugins' name for the host activity, which the served Cordova calls `getActivity()`. */
val CordovaInterface.cordovaActivity: AppCompatActivity get() = activity
