/*
 * Binds a remote-control layout whose root is a ScrollView. It exposes the RelativeLayout that
 * holds the buttons and one TextView per remote key, covering power, navigation, channel, volume,
 * the digits and a few others. inflate produces the tree and passes it to bind, which looks up 25
 * children by id in a fixed order and throws a NullPointerException naming the first one absent.
 * The binding is built only when every lookup succeeds, and callers then read the final public
 * fields.
 */
package app.remote.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import insignia.fire.tv.remote.R;
import views.ViewFinder;

public final class FragmentInsigniaTvRemote01Binding {
  @NonNull
  private final ScrollView root;

  /**
   * Container of the key views, though every lookup below starts from rootView and not from this
   * container.
   */
  @NonNull
  public final RelativeLayout allButtons;

  @NonNull
  public final TextView channelDown;

  @NonNull
  public final TextView channelUp;

  @NonNull
  public final TextView exit;

  @NonNull
  public final TextView input;

  @NonNull
  public final TextView menu;

  @NonNull
  public final TextView mute;

  @NonNull
  public final TextView navigateDown;

  @NonNull
  public final TextView navigateLeft;

  @NonNull
  public final TextView navigateRight;

  @NonNull
  public final TextView navigateUp;

  @NonNull
  public final TextView power;

  @NonNull
  public final TextView select;

  @NonNull
  public final TextView volumeDown;

  @NonNull
  public final TextView volumeUp;

  @NonNull
  public final TextView eight;

  @NonNull
  public final TextView five;

  @NonNull
  public final TextView four;

  /**
   * Same object as getRoot(); both come from rootView.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView nine;

  @NonNull
  public final TextView one;

  @NonNull
  public final TextView seven;

  @NonNull
  public final TextView six;

  @NonNull
  public final TextView three;

  @NonNull
  public final TextView two;

  @NonNull
  public final TextView zero;

  /**
   * Every key is a TextView passed by position, so two swapped arguments still compile yet bind
   * the wrong views; the order must match the call at the end of bind.
   */
  private FragmentInsigniaTvRemote01Binding(@NonNull ScrollView rootView,
      @NonNull RelativeLayout allButtons, @NonNull TextView channelDown,
      @NonNull TextView channelUp, @NonNull TextView exit, @NonNull TextView input,
      @NonNull TextView menu, @NonNull TextView mute, @NonNull TextView navigateDown,
      @NonNull TextView navigateLeft, @NonNull TextView navigateRight,
      @NonNull TextView navigateUp, @NonNull TextView power, @NonNull TextView select,
      @NonNull TextView volumeDown, @NonNull TextView volumeUp, @NonNull TextView eight,
      @NonNull TextView five, @NonNull TextView four, @NonNull ScrollView scrollView,
      @NonNull TextView nine, @NonNull TextView one, @NonNull TextView seven,
      @NonNull TextView six, @NonNull TextView three, @NonNull TextView two,
      @NonNull TextView zero) {
    this.root = rootView;
    this.allButtons = allButtons;
    this.channelDown = channelDown;
    this.channelUp = channelUp;
    this.exit = exit;
    this.input = input;
    this.menu = menu;
    this.mute = mute;
    this.navigateDown = navigateDown;
    this.navigateLeft = navigateLeft;
    this.navigateRight = navigateRight;
    this.navigateUp = navigateUp;
    this.power = power;
    this.select = select;
    this.volumeDown = volumeDown;
    this.volumeUp = volumeUp;
    this.eight = eight;
    this.five = five;
    this.four = four;
    this.scrollView = scrollView;
    this.nine = nine;
    this.one = one;
    this.seven = seven;
    this.six = six;
    this.three = three;
    this.two = two;
    this.zero = zero;
  }

  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentInsigniaTvRemote01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself, which is what bind casts to ScrollView.
    // The parent only contributes layout params here and is attached below only on request, which
    // then requires it to be non-null.
    View root = inflater.inflate(R.layout.fragment_insigniatvremote01, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInsigniaTvRemote01Binding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Each step sets id before the lookup, so a break leaves the failing id behind for the
      // message. With a layout missing both Exit and Mute, Exit is checked first and is the one
      // reported.
      id = R.id.AllButtons;
      RelativeLayout allButtons = (RelativeLayout) ViewFinder.findChildViewById(rootView, id);
      if (allButtons == null) {
        break missingId;
      }

      id = R.id.Channel_Down;
      TextView channelDown = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (channelDown == null) {
        break missingId;
      }

      id = R.id.Channel_Up;
      TextView channelUp = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (channelUp == null) {
        break missingId;
      }

      id = R.id.Exit;
      TextView exit = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.Input;
      TextView input = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.Menu;
      TextView menu = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.Mute;
      TextView mute = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (mute == null) {
        break missingId;
      }

      id = R.id.Navigate_Down;
      TextView navigateDown = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (navigateDown == null) {
        break missingId;
      }

      id = R.id.Navigate_Left;
      TextView navigateLeft = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (navigateLeft == null) {
        break missingId;
      }

      id = R.id.Navigate_Right;
      TextView navigateRight = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (navigateRight == null) {
        break missingId;
      }

      id = R.id.Navigate_Up;
      TextView navigateUp = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (navigateUp == null) {
        break missingId;
      }

      id = R.id.Power;
      TextView power = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (power == null) {
        break missingId;
      }

      id = R.id.Select;
      TextView select = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      id = R.id.Volume_Down;
      TextView volumeDown = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (volumeDown == null) {
        break missingId;
      }

      id = R.id.Volume_Up;
      TextView volumeUp = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (volumeUp == null) {
        break missingId;
      }

      // The digits are looked up in alphabetical order by name (eight, five, four, nine, one,
      // seven, six, three, two, zero), and that order decides which digit is reported when several
      // are absent.
      id = R.id.eight;
      TextView eight = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (eight == null) {
        break missingId;
      }

      id = R.id.five;
      TextView five = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (five == null) {
        break missingId;
      }

      id = R.id.four;
      TextView four = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (four == null) {
        break missingId;
      }

      // The root cast sits after 18 lookups, so a root that is not a ScrollView surfaces as
      // ClassCastException only once those views exist; a missing view earlier in the list is
      // reported first.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.nine;
      TextView nine = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (nine == null) {
        break missingId;
      }

      id = R.id.one;
      TextView one = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (one == null) {
        break missingId;
      }

      id = R.id.seven;
      TextView seven = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (seven == null) {
        break missingId;
      }

      id = R.id.six;
      TextView six = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }

      id = R.id.three;
      TextView three = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (three == null) {
        break missingId;
      }

      id = R.id.two;
      TextView two = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (two == null) {
        break missingId;
      }

      // zero is the last of the 25 required lookups; reaching the return means none of them came
      // back null.
      id = R.id.zero;
      TextView zero = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (zero == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and rootView is cast again here for
      // the private root field.
      return new FragmentInsigniaTvRemote01Binding((ScrollView) rootView, allButtons, channelDown,
          channelUp, exit, input, menu, mute, navigateDown, navigateLeft, navigateRight, navigateUp,
          power, select, volumeDown, volumeUp, eight, five, four, scrollView, nine, one, seven, six,
          three, two, zero);
    }
    // getResourceName turns the numeric id into its resource name for a readable message; the
    // exception thrown is a NullPointerException, not an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
