/* Stand-in for the chat SDK helper library (obfuscated names, as the app calls them), over the in-memory chat service. */
package com.easemob.applib.model;

/** The chat settings model: notification, sound, vibrate and speaker switches. */
public abstract class e {
    public abstract void a(boolean notify);

    public abstract boolean g();

    public abstract void b(boolean sound);

    public abstract boolean h();

    public abstract void c(boolean vibrate);

    public abstract boolean i();

    public abstract void d(boolean speaker);

    public abstract boolean j();

    public boolean a() {
        return false;
    }

    public String f() {
        return null;
    }
}
