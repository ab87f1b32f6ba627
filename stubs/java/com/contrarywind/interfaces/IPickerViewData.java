// Stand-in for the contrarywind wheel's IPickerViewData: an item that gives its own picker text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
