// Stand-in for the Fuse SDK's Player: a friend in the friends list.
package com.fusepowered.util;

public class Player {
}
