/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.garneren.business.ecardbag.bean;

public class CardEvent {
}
