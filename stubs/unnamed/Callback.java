// Stand-in for the bundled SDK's click callback, called by MapperClickListener.
package unnamed;

interface Callback {
    void onClickHandled();
}
