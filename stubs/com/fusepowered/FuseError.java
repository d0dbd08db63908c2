// Stand-in for the Fuse SDK's FuseError: why a Fuse call failed.
package com.fusepowered;

public enum FuseError {
	NOT_CONNECTED
}
