/*
 * Lists the user's sticker packs from StickerBook and opens a pack's detail screen when one is
 * tapped. Views are bound when the fragment's view is created and unbound when it is destroyed.
 * The list and the empty-message state are refreshed in onResume, which runs after the binding.
 */
package com.fentaro.stickermaker.modificationCode.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fentaro.stickermaker.R;
import com.fentaro.stickermaker.StickerBook;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPack;
import com.fentaro.stickermaker.WhatsAppBasedCode.StickerPackDetailsActivity;
import com.fentaro.stickermaker.modificationCode.Adapter.AdapterSelectPack;
import com.fentaro.stickermaker.modificationCode.Interface.OnRvClick;
import com.fentaro.stickermaker.modificationCode.activity.GalleryActivity;

import java.util.ArrayList;

/**
 * The user's own packs. The list is rebuilt on every resume, so a pack made meanwhile shows.
 */
public class CreateFragment extends Fragment implements OnRvClick {
    /**
     * Returned by ButterKnife.bind. Calling unbind in onDestroyView sets the bound fields back to
     * null.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_empty_list_msg_home)
    TextView tvEmptyListMsgHome;
    @BindView(R.id.ll_empty_list_msg_home)
    LinearLayout llEmptyListMsgHome;
    private RecyclerView rvMyPacks;
    private ArrayList<StickerPack> listStickerPack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_create, container, false);
        unbinder = ButterKnife.bind(this, view);
        rvMyPacks = view.findViewById(R.id.rv_my_packs);
        rvMyPacks.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The store is re-initialised on each resume before it is read, so the list matches the
        // store as it is now.
        StickerBook.init(getActivity().getApplicationContext());
        listStickerPack = StickerBook.getAllStickerPacks();
        // A new adapter is built each time instead of updating the old one. Click positions refer
        // to listStickerPack, which was replaced just above.
        rvMyPacks.setAdapter(new AdapterSelectPack(getActivity(), listStickerPack, this));
        // The empty-message row shows only when there are no packs.
        llEmptyListMsgHome.setVisibility(listStickerPack.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onRvClick(int pos) {
        Intent intent = new Intent(getActivity(), StickerPackDetailsActivity.class);
        // The detail screen receives the pack's identifier under the "sticker_pack" key, not the
        // pack object.
        intent.putExtra("show_up_button", true);
        intent.putExtra("sticker_pack", listStickerPack.get(pos).getIdentifier());
        startActivity(intent);
    }

    public void onViewClicked(View view) {
        // Starts the gallery screen, whichever view was tapped.
        startActivity(new Intent(getActivity(), GalleryActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
