/*
 * Declares an empty subclass that inherits all behaviour from MainLauncher.
 */
package name.zuy.android.lw.pussywillow;

import name.zuy.android.lw.simple.MainLauncher;

public class Launcher extends MainLauncher {
    
}
