// Stand-in for androidx.fragment.app.FragmentTransaction (Google Maven's androidx.fragment, which
// this build cannot reach). Wraps the framework's android.app.FragmentTransaction; only the members
// the app calls.
package androidx.fragment.app;

public class FragmentTransaction {
	private final android.app.FragmentTransaction transaction;

	FragmentTransaction(android.app.FragmentTransaction transaction) {
		this.transaction = transaction;
	}

	public FragmentTransaction replace(int containerViewId, Fragment fragment) {
		transaction.replace(containerViewId, fragment);
		return this;
	}

	public int commitAllowingStateLoss() {
		return transaction.commitAllowingStateLoss();
	}
}
