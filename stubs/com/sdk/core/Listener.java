// Stand-in for the outside SDK's com.sdk.core.Listener: an interface with no members.
package com.sdk.core;

public interface Listener {
}
