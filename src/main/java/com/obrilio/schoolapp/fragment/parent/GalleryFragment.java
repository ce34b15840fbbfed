/*
 * Shows the student's photo albums as a two-column grid fetched from the server. onViewCreated
 * reads the student id and, when a network is available, starts AsyncGetGallery. Its background
 * step sends the request, and its main-thread step flattens the albums into one Gallery list: a
 * name entry per album followed by one entry per image. The adapter field is set before
 * setLayoutManager runs, because the grid's span lookup asks that adapter for each position's view
 * type.
 */
package com.obrilio.schoolapp.fragment.parent;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obrilio.schoolapp.R;
import com.obrilio.schoolapp.adapter.GalleryAdapter;
import com.obrilio.schoolapp.model.Gallery;
import com.obrilio.schoolapp.model.StudentSpotRepository;
import com.obrilio.schoolapp.util.NetworkMgr;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryFragment extends Fragment
{
    private ProgressBar pbLoad;
    private RecyclerView rvGallery;

    private Context context;
    private String studentId;

    /**
     * A field rather than a local so the span lookup created in setLayoutManager can query it; it
     * stays null until a response parses.
     */
    private GalleryAdapter adapter;

    public GalleryFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_gallery, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // Set toolbar title
        final Toolbar toolbar = (Toolbar) getActivity().findViewById(R.id.toolbar);
        toolbar.setTitle("Gallery");

        // Initialize fields
        pbLoad = (ProgressBar) view.findViewById(R.id.pbLoad);
        rvGallery = (RecyclerView) view.findViewById(R.id.rvGallery);

        context = pbLoad.getContext();
        studentId = StudentSpotRepository.getEntity(context).id;

        if(NetworkMgr.isNetworkAvailable(context))
            new AsyncGetGallery().execute();
        else
        {
            Toast.makeText(context, "Please check your internet connection", Toast.LENGTH_SHORT).show();
            pbLoad.setVisibility(View.GONE);
        }
    }

    class AsyncGetGallery extends AsyncTask<Void, Void, Void>
    {
        /**
         * Raw body as returned by NetworkMgr.httpPost; null is read as a failed request.
         */
        private String response;

        @Override
        protected Void doInBackground(Void... params)
        {
            response = NetworkMgr.httpPost("http://www.school-portal.example/webservices/gallery.php?stid=" + studentId);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);

            pbLoad.setVisibility(View.GONE);

            Log.i("Gallery", "URL: http://www.school-portal.example/webservices/gallery.php?stid=" + studentId);
            // Logs the full body on every completion, including a null one.
            Log.i("Gallery", "Response: " + response);

            if(response != null)
            {
                try
                {
                    // Expected shape: an array of albums, each with a string name and an images
                    // array whose items carry a string image field.
                    JSONArray jArrGallery = new JSONArray(response);
                    List<Gallery> galleryList = new ArrayList<>();

                    for(int i = 0; i < jArrGallery.length(); i++)
                    {
                        JSONObject jObjGallery = jArrGallery.getJSONObject(i);
                        // The album title entry uses the name-only constructor, while image
                        // entries below use the empty constructor plus setImageUrl. The span
                        // lookup relies on the adapter reporting these as TITLE and IMAGE.
                        galleryList.add(new Gallery(jObjGallery.getString("name")));

                        JSONArray jArrImages = jObjGallery.getJSONArray("images");

                        // Example: album A with 3 images and album B with 2 give [A, img, img,
                        // img, B, img, img], 7 items.
                        for(int j = 0; j < jArrImages.length(); j++)
                        {
                            JSONObject jObjImages = jArrImages.getJSONObject(j);
                            Gallery gallery = new Gallery();
                            gallery.setImageUrl(jObjImages.getString("image"));
                            galleryList.add(gallery);
                        }
                    }

                    adapter = new GalleryAdapter(context, galleryList);
                    rvGallery.setAdapter(adapter);

                    // Must follow the adapter assignment above, since the span lookup calls
                    // adapter.getItemViewType for each position.
                    setLayoutManager();

                    rvGallery.setVisibility(View.VISIBLE);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
                }
            }
            else
                Toast.makeText(context, "Could not get data from server", Toast.LENGTH_SHORT).show();
        }
    }

    private void setLayoutManager()
    {
        // Two columns: a TITLE spans both and starts its own row, and an IMAGE takes one. Album A
        // with 3 images gives rows [A], [img, img], [img, empty].
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position)
            {
                // Album titles span the full row, images take one cell
                switch (adapter.getItemViewType(position))
                {
                    case GalleryAdapter.TITLE: return 2;

                    case GalleryAdapter.IMAGE: return 1;
                }
                // Any other view type falls through to a span of 0.
                return 0;
            }
        });

        rvGallery.setLayoutManager(layoutManager);
    }
}
