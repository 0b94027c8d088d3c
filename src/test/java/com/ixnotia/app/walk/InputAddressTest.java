/*
 * Tests the address input screen. Typing in input_et runs a place search with a loading view, then
 * shows the list, empty in these tests. An empty box shows past choices, read from the
 * "lineAddressHistory" preference as Gson JSON of AddressModel. Tests seed that preference before
 * starting the screen, force a layout so view holders exist, tap rows by adapter position, and
 * read the preference back to see what was saved. With past choices shown, the row after the last
 * address clears the history once a confirm dialog is accepted.
 */
package com.ixnotia.app.walk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.ixnotia.app.AppTestCase;
import com.ixnotia.app.R;
import com.ixnotia.app.common.utils.PrefsUtils;
import com.ixnotia.app.common.view.recyclerViewWithHeaderAndFooter.HeaderFooterAdapter;
import com.ixnotia.app.walk.activity.InputAddressActivity;
import com.ixnotia.app.walk.model.AddressModel;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Input address: a POI search (no places here), the past choices with an empty box. */
public class InputAddressTest extends AppTestCase {

    private InputAddressActivity screen;

    /**
     * Builds a past choice whose name is the title with a fixed city and district prefix.
     */
    private static AddressModel address(String title, double lat, double lng) {
        AddressModel address = new AddressModel();
        address.setTitle(title);
        address.setName("杭州市西湖区" + title);
        address.setLatLng(new LatLng(lat, lng));
        return address;
    }

    /**
     * Writes the JSON array under the same key the screen reads and writes, and must run before
     * start so the screen finds it when it opens.
     */
    private void pastChoices(AddressModel... addresses) {
        PrefsUtils.putString(RuntimeEnvironment.getApplication(), "lineAddressHistory",
                new Gson().toJson(Arrays.asList(addresses)));
    }

    private RecyclerView list() {
        return screen.findViewById(R.id.input_list);
    }

    private View row(int position) {
        // Measuring with 0, 0 (UNSPECIFIED) and laying out into 480 by 800 binds the visible rows;
        // without it findViewHolderForAdapterPosition gives null and the next call throws.
        list().measure(0, 0);
        list().layout(0, 0, 480, 800);
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.address_title)).getText().toString();
    }

    private AddressModel[] savedChoices() {
        return new Gson().fromJson(PrefsUtils.getString(screen, "lineAddressHistory", ""), AddressModel[].class);
    }

    @Test
    public void typingAnAddressSearchesForPlaces() {
        screen = start(InputAddressActivity.class);
        ((EditText) screen.findViewById(R.id.input_et)).setText("西湖文化广场");
        // The loading view is shown right after the text changes, before any answer, and is hidden
        // once the list shows.
        assertTrue(screen.findViewById(R.id.input_loading).isShown());

        waitUntil("the search answer", () -> list().isShown());
        assertFalse(screen.findViewById(R.id.input_loading).isShown());
        // The list's adapter wraps an inner one with header and footer rows; the inner count (0)
        // is just the places found.
        assertEquals(0, ((HeaderFooterAdapter) list().getAdapter()).getInnerAdapter().getItemCount());
    }

    @Test
    public void choosingAPastAddressReturnsItAndPutsItFirst() {
        // Row 0 is the first saved choice and row 1 the second. Tapping row 1 returns it with
        // RESULT_OK in "lineAddress" and saves it first, so the history becomes [黄龙体育中心, 西湖文化广场],
        // still two entries with no duplicate.
        pastChoices(address("西湖文化广场", 30.2775, 120.1702), address("黄龙体育中心", 30.2682, 120.1437));
        screen = start(InputAddressActivity.class);
        assertEquals("西湖文化广场", title(0));
        assertEquals("黄龙体育中心", title(1));

        row(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        AddressModel chosen = (AddressModel) result.getSerializableExtra("lineAddress");
        assertEquals("黄龙体育中心", chosen.getTitle());
        // LatLng is compared by value, so a freshly built equal point matches.
        assertEquals(new LatLng(30.2682, 120.1437), chosen.getLatLng());
        AddressModel[] saved = savedChoices();
        assertEquals(2, saved.length);
        assertEquals("黄龙体育中心", saved[0].getTitle());
    }

    @Test
    public void emptyingTheBoxShowsThePastChoicesAgain() {
        pastChoices(address("西湖文化广场", 30.2775, 120.1702));
        screen = start(InputAddressActivity.class);
        EditText box = screen.findViewById(R.id.input_et);
        box.setText("黄龙");
        waitUntil("the search answer", () -> list().isShown());

        // Asserted with no wait: emptying the box brings back the past choices at once.
        box.setText("");
        assertTrue(list().isShown());
        assertEquals("西湖文化广场", title(0));
    }

    @Test
    public void clearingThePastChoicesAsksFirst() {
        pastChoices(address("西湖文化广场", 30.2775, 120.1702));
        screen = start(InputAddressActivity.class);

        // With one past choice, position 1 is the row just after it, which opens the confirm
        // dialog instead of returning an address.
        row(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定清空历史记录吗？", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        // After confirming, the list is hidden and the preference holds an empty string.
        assertFalse(list().isShown());
        assertEquals("", PrefsUtils.getString(screen, "lineAddressHistory", ""));
    }
}
