/*
 * Prints each log call to standard output as "priority tag message", so e("Net", "timeout") prints
 * "E Net timeout". It has only the implicit no-arg constructor, so LogCore holds no child and each
 * super call forwards nothing.
 */
package de.selvavel.bbk.mobile.app.base.log;

public class StoutLogCore extends LogCore {

    @Override
    public void v(String tag, String msg) {
        super.v(tag, msg);
        sysout("V", tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        super.d(tag, msg);
        sysout("D", tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        super.i(tag, msg);
        sysout("I", tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        super.w(tag, msg);
        sysout("W", tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable t) {
        super.w(tag, msg, t);
        sysout("W", tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        super.e(tag, msg);
        sysout("E", tag, msg);
    }

    @Override
    public void e(String tag, Throwable t) {
        super.e(tag, t);
        // Only the throwable's message is printed; a throwable without a message prints the word
        // null.
        sysout("E", tag, t.getMessage());
    }

    @Override
    public void e(String tag, String msg, Throwable t) {
        super.e(tag, msg, t);
        sysout("E", tag, msg);
    }

    private void sysout(String priority, String tag, String msg) {
        System.out.println(String.format("%s %s %s", priority, tag, msg));
    }

}
