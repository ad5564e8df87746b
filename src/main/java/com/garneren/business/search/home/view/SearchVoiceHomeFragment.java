package com.garneren.business.search.home.view;

/** The search home opened from a voice entrance; it searches as {@link SearchHomeFragment} does. */
public class SearchVoiceHomeFragment extends SearchHomeFragment {
}
