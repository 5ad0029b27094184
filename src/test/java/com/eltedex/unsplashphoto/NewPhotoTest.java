package com.eltedex.unsplashphoto;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.eltedex.unsplashphoto.ui.fragment.NewPhotoFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewPhotoTest extends AppTest {

    @Test
    public void newPhotosFillFromTheApi() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof NewPhotoFragment);
        RecyclerView list = main.findViewById(R.id.rvPhoto);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        assertEquals(main.getString(R.string.new_photo), main.getToolbar().getTitle().toString());
    }
}
