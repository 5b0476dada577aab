// Stand-in for androidx.fragment.app.FragmentActivity (Google Maven's androidx.fragment, which this
// build cannot reach). An android.app.Activity whose getSupportFragmentManager() hands on to the
// framework's getFragmentManager().
package androidx.fragment.app;

public class FragmentActivity extends android.app.Activity {

	public FragmentManager getSupportFragmentManager() {
		return new FragmentManager(getFragmentManager());
	}
}
