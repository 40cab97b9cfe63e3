package so.contacts.hub.services.putaocard;

import android.view.View;

/**
 * The card page's own head bar, shown when the page stands alone: a tap goes back.
 */
class RetryClickListener implements View.OnClickListener {
    final DrataviaCardFragment fragment;

    RetryClickListener(DrataviaCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
