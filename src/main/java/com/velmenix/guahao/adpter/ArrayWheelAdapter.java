/*
 * Supplies display text for a wheel picker from a list of beans, picking which bean field to show
 * by the integer kind passed to the constructor. getItemText casts the element at an index to the
 * bean type for that kind and reads its name or time field. getItemsCount reports the list size,
 * which sets the range of valid indexes.
 */
package com.velmenix.guahao.adpter;

import android.content.Context;

import com.velmenix.guahao.beans.Area;
import com.velmenix.guahao.beans.BankInfo;
import com.velmenix.guahao.beans.City;
import com.velmenix.guahao.beans.DayTime;
import com.velmenix.guahao.beans.KybbJmOpenNumsourceDetail;
import com.velmenix.guahao.beans.MonthTime;
import com.velmenix.guahao.beans.Province;
import com.velmenix.guahao.beans.YearTime;

import java.util.List;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private List<T> items;
    /**
     * Chooses the text rule in getItemText: 0 uses toString, 1 to 3 province, city and area names,
     * 7, 4 and 5 year, month and day names, 6 a time range, 8 a bank name; any other value leaves
     * the text empty.
     */
    private int itemKind=0;
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, List<T> items,int itemKind) {
        super(context);
        this.itemKind=itemKind;
        this.items = items;
    }

    @Override
    public CharSequence getItemText(int index) {
       CharSequence cs=null;
       String itemString="";
        // An out-of-range index skips all formatting, and the method returns null.
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if(itemKind==0){
            	itemString=item.toString();
            }else if(itemKind==1){
            	Province province=(Province)item;
            	itemString=province.getProvince();
            }else if(itemKind==2){
            	City city=(City)item;
            	itemString=city.getCity();
            }else if(itemKind==3){
            	Area area=(Area)item;
            	itemString=area.getArea();
            }
            else if(itemKind==7){
            	YearTime bdtb=(YearTime)item;
            	try{
            		itemString=bdtb.getName();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }else if(itemKind==4){
            	MonthTime bdtb=(MonthTime)item;
            	try{
            		itemString=bdtb.getName();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }else if(itemKind==5){
            	DayTime bdtb=(DayTime)item;
            	try{
            		itemString=bdtb.getName();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }else if(itemKind==6){
            	
            	KybbJmOpenNumsourceDetail bdtb=(KybbJmOpenNumsourceDetail)item;
            	try{
            		// Joins both times with a dash, for example start "08:00" and end "09:00" give
            		// "08:00-09:00".
            		itemString=bdtb.getStartTime()+"-"+bdtb.getEndTime();
            	}catch(Exception e){
            		e.printStackTrace();
            	}
            }else if (itemKind == 8) {
            	BankInfo bInfo = (BankInfo)item;
            	itemString = bInfo.getName();
            }
            cs=itemString;
            if (!(cs instanceof CharSequence)) {
            	cs = "" + cs;
            }
        }
          
        return cs;
    }
    
    @Override
    public int getItemsCount() {
        return items.size();
    }
}
