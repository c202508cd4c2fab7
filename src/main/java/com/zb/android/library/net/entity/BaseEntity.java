/*
 * Empty Serializable base class that declares no fields or methods.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public class BaseEntity implements Serializable{
}
