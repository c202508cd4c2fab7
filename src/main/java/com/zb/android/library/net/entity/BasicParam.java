/*
 * Abstract, empty Serializable base that declares no members of its own.
 */
package com.zb.android.library.net.entity;

import java.io.Serializable;

public abstract class BasicParam implements Serializable{
}
