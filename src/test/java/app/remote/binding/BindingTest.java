/*
 * Inflates each layout through its binding class and uses reflection to check that every public
 * View field holds the view whose id matches the field's name. It also checks that bind() on a
 * layout with ids removed throws NullPointerException naming the first missing id it checks.
 */
package app.remote.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import insignia.fire.tv.remote.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

    @Test
    public void eachBindingHoldsTheViewOfEveryId() throws Exception {
        assertFieldsAreTheirViews(ActivityRemoteSelectionBinding.inflate(inflater));
        // Inflated with no parent and not attached, the way a fragment's view is created before it
        // is added.
        assertFieldsAreTheirViews(FragmentHomeBinding.inflate(inflater, null, false));
        assertFieldsAreTheirViews(FragmentInsigniaTvRemote01Binding.inflate(inflater, null, false));
        assertFieldsAreTheirViews(FragmentSharpTvRemote02Binding.inflate(inflater, null, false));
    }

    @Test
    public void bindNamesTheFirstMissingId() {
        View keypad = inflater.inflate(R.layout.fragment_sharptvremote02, null);
        remove(keypad, R.id.one);
        remove(keypad, R.id.nine);
        // Both one and nine are removed, yet the message names nine, so bind() checks nine before
        // one.
        assertMissing("nine", assertThrows(NullPointerException.class, () -> FragmentSharpTvRemote02Binding.bind(keypad)));

        View selection = inflater.inflate(R.layout.activity_remote_selection, null);
        // fag is the id of the secondaryFab button.
        remove(selection, R.id.fag);
        assertMissing("fag", assertThrows(NullPointerException.class, () -> ActivityRemoteSelectionBinding.bind(selection)));
    }

    // Each view field is the view whose id has the field's name (secondaryFab is id fag), or the root.
    private static void assertFieldsAreTheirViews(Object binding) throws Exception {
        // Called through reflection because the binding classes share no common type in this test.
        View root = (View) binding.getClass().getMethod("getRoot").invoke(binding);
        for (Field field : binding.getClass().getFields()) {
            Object value = field.get(binding);
            // A field that is not a View is a nested binding for an included layout, and it is
            // checked recursively.
            if (!(value instanceof View)) {
                assertFieldsAreTheirViews(value);
            } else if (value != root) {
                String id = root.getResources().getResourceEntryName(((View) value).getId());
                String name = field.getName().equals("secondaryFab") ? "fag" : field.getName();
                // Underscores are removed and both sides are lowercased, so the id "home_frame"
                // matches the field homeFrame.
                assertEquals(name.toLowerCase(), id.replace("_", "").toLowerCase());
            }
        }
    }

    private static void remove(View root, int id) {
        // Removing the view from its parent means findViewById no longer finds it, so bind() sees
        // the id as missing.
        View view = root.findViewById(id);
        ((ViewGroup) view.getParent()).removeView(view);
    }

    private static void assertMissing(String id, NullPointerException e) {
        // The message gives the full resource name: the package, ":id/" and the id's entry name.
        assertEquals("Missing required view with ID: insignia.fire.tv.remote:id/" + id, e.getMessage());
    }
}
