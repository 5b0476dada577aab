// Stand-in for androidx.multidex.MultiDexApplication (Google Maven's androidx.multidex, which this
// build cannot reach). SoloApplication only extends it; a plain Application does the job here.
package androidx.multidex;

public class MultiDexApplication extends android.app.Application {
}
