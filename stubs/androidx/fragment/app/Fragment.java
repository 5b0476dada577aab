// Stand-in for androidx.fragment.app.Fragment (Google Maven's androidx.fragment, which this build
// cannot reach). It is the framework's android.app.Fragment, so getActivity(), getArguments(),
// setArguments(), setRetainInstance(), startActivityForResult() and the lifecycle callbacks the
// app overrides come from there.
package androidx.fragment.app;

public class Fragment extends android.app.Fragment {
}
