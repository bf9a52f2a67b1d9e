// Stand-in for the afinal library's AjaxCallBack (obfuscated net.tsz.afinal.d.a): the callbacks of a download.
package net.tsz.afinal.d;

public abstract class a_2<T> {
    /** onStart */
    public void a() {
    }

    /** onLoading */
    public void a(long count, long current) {
    }

    /** onSuccess */
    public void a(T result) {
    }

    /** onFailure */
    public void a(Throwable t, int errorNo, String strMsg) {
    }
}
