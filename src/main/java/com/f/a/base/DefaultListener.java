/*
 * Implements com.sdk.core.Listener with an empty body, adding no members of its own.
 */
package com.f.a.base;

import com.sdk.core.Listener;

public class DefaultListener implements Listener {
}
