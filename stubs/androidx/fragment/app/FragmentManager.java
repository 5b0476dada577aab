// Stand-in for androidx.fragment.app.FragmentManager (Google Maven's androidx.fragment, which this
// build cannot reach). Wraps the framework's android.app.FragmentManager; only the members the app
// calls.
package androidx.fragment.app;

import android.os.Bundle;

public class FragmentManager {
	private final android.app.FragmentManager manager;

	FragmentManager(android.app.FragmentManager manager) {
		this.manager = manager;
	}

	public Fragment getFragment(Bundle bundle, String key) {
		return (Fragment) manager.getFragment(bundle, key);
	}

	public void putFragment(Bundle bundle, String key, Fragment fragment) {
		manager.putFragment(bundle, key, fragment);
	}

	public FragmentTransaction beginTransaction() {
		return new FragmentTransaction(manager.beginTransaction());
	}
}
