// Stand-in for androidx.viewbinding (the view binding runtime, which Maven Central doesn't serve):
// a generated binding class and its root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {

    @NonNull
    View getRoot();
}
