/*
 * Reads an optional "page" int from the store fragment's arguments and passes it to scrollToTab
 * and showTabPage. With no arguments or no key it does nothing.
 */
package unnamed;

final class InitialPageTask implements Runnable {
  private DjezzyStoreFragment owner;
  
  InitialPageTask(DjezzyStoreFragment paramDjezzyStoreFragment) {
    this.owner = paramDjezzyStoreFragment;
  }
  
  public final void run() {
    if (this.owner.getArguments() != null && this.owner.getArguments().containsKey("page")) {
      int i = this.owner.getArguments().getInt("page");
      this.owner.scrollToTab(i);
      this.owner.showTabPage(i);
    } 
  }
}
