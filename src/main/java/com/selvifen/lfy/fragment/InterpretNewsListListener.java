/*
 * Receives news-count changes through the news list's page request interface, but its callback
 * body is empty, so the counts are ignored.
 */
package com.selvifen.lfy.fragment;

     class InterpretNewsListListener implements NewsListFragment.PageRequestListener {
         final InterpretFragment fragment;

         InterpretNewsListListener(final InterpretFragment fragment) {
             this.fragment = fragment;
         }

         @Override
         public void onNewsCountChanged(final int n) {
         }
     }
