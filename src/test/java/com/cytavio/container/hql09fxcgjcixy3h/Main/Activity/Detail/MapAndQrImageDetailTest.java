/*
 * Covers the map pin list, a single map item and the QR image screen, each started from an intent
 * whose extras are parsed from JSON. pins() and images() build that JSON around the StandInServer
 * base URL, so image loads go to the local server. The QR tests run once at the default size and
 * once with a wide-screen qualifier, to see where the second image goes.
 */
package com.cytavio.container.hql09fxcgjcixy3h.Main.Activity.Detail;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cytavio.container.hql09fxcgjcixy3h.R;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.MapPinPointModel;
import com.cytavio.container.hql09fxcgjcixy3h.RestAPI.Model.QR5GImageModel;
import com.cytavio.container.hql09fxcgjcixy3h.StandIn;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

import standin.StandInServer;

import static com.cytavio.container.hql09fxcgjcixy3h.StandIn.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MapAndQrImageDetailTest {
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandIn.fresh();
        StandIn.enter("user-token-kim");
    }

    private ArrayList<MapPinPointModel> pins() {
        // Gson reads a String leniently, so unquoted keys and single quotes parse. Pin p1 links an
        // infolist with a thumbnail under the base URL, and p2 links a schedule with an empty
        // thumbnail address.
        return new Gson().fromJson("[{_id:'p1',title:'Hall A',connectFeature:{featureType:'infolist',featureThumbnailUrl:'" + server.baseUrl()
                + "image/hall-a.png'}},{_id:'p2',title:'Lounge',connectFeature:{featureType:'schedule',featureThumbnailUrl:''}}]",
                new TypeToken<ArrayList<MapPinPointModel>>() { }.getType());
    }

    private ArrayList<QR5GImageModel> images() {
        // Two images, left and right, both served under the server's base URL.
        return new Gson().fromJson("[{url:'" + server.baseUrl() + "image/left.png'},{url:'" + server.baseUrl() + "image/right.png'}]",
                new TypeToken<ArrayList<QR5GImageModel>>() { }.getType());
    }

    @Test
    public void thePinListShowsOneTitlePerPinInOrder() {
        Intent intent = new Intent(app(), ActivityGmapDetail.class).putParcelableArrayListExtra("pinPointList", pins());
        ActivityGmapDetail screen = Robolectric.buildActivity(ActivityGmapDetail.class, intent).setup().get();
        View list = screen.findViewById(R.id.recyclerGmapDetail);
        // The list is measured and laid out by hand so the RecyclerView creates its rows before
        // texts() reads them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(Arrays.asList("Hall A", "Lounge"), StandIn.texts(list));
    }

    @Test
    public void aMapItemShowsItsTitleTwiceAndTheFeaturePhoto() {
        Intent intent = new Intent(app(), ActivityGmapItemDetail.class).putExtra("mapItem", pins().get(0));
        ActivityGmapItemDetail screen = Robolectric.buildActivity(ActivityGmapItemDetail.class, intent).setup().get();
        // The title appears in two text views, and counting over the whole decor view finds both.
        assertEquals(2, java.util.Collections.frequency(StandIn.texts(screen.getWindow().getDecorView()), "Hall A"));
        // p1's feature thumbnail is loaded into the photo view.
        StandIn.waitFor("the photo", () -> ((ImageView) screen.findViewById(R.id.gMapItemPhoto)).getDrawable() != null);
    }

    @Test
    public void aTapOnTheBackWordClosesThePinListAndTheMapItem() {
        Intent intent = new Intent(app(), ActivityGmapDetail.class).putParcelableArrayListExtra("pinPointList", pins());
        ActivityGmapDetail list = Robolectric.buildActivity(ActivityGmapDetail.class, intent).setup().get();
        // Each screen is closed by touching its "Back" word, found from the decor view.
        StandIn.touch(list.getWindow().getDecorView(), "Back");
        assertTrue(list.isFinishing());

        intent = new Intent(app(), ActivityGmapItemDetail.class).putExtra("mapItem", pins().get(0));
        ActivityGmapItemDetail item = Robolectric.buildActivity(ActivityGmapItemDetail.class, intent).setup().get();
        StandIn.touch(item.getWindow().getDecorView(), "Back");
        assertTrue(item.isFinishing());
    }

    @Test
    public void qrImagesShowTheFirstInTheMainPaneAndHideTheOther() {
        Intent intent = new Intent(app(), ActivityQRDetail.class).putParcelableArrayListExtra("imageList", images());
        ActivityQRDetail screen = Robolectric.buildActivity(ActivityQRDetail.class, intent).setup().get();
        LinearLayout main = (LinearLayout) screen.findViewById(R.id.mainLinear);
        // At the default size only the first image goes into the main pane, and the right pane is
        // GONE.
        assertEquals(1, main.getChildCount());
        StandIn.waitFor("the image", () -> ((ImageView) main.getChildAt(0)).getDrawable() != null);
        assertEquals(View.GONE, screen.findViewById(R.id.vovLinear).getVisibility());
    }

    /**
     * The qualifier gives a 1536 by 2048 dp screen at mdpi, where the second image goes into the
     * right pane.
     */
    @Test
    @Config(qualifiers = "w1536dp-h2048dp-mdpi")
    public void aWideScreenShowsTheSecondQrImageOnTheRight() {
        Intent intent = new Intent(app(), ActivityQRDetail.class).putParcelableArrayListExtra("imageList", images());
        ActivityQRDetail screen = Robolectric.buildActivity(ActivityQRDetail.class, intent).setup().get();
        LinearLayout right = (LinearLayout) screen.findViewById(R.id.vovLinear);
        // The second image becomes the right pane's only child.
        assertEquals(1, right.getChildCount());
        StandIn.waitFor("the right image", () -> ((ImageView) right.getChildAt(0)).getDrawable() != null);
    }
}
