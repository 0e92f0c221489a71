/*
 * Saves, reads and clears OpenBean rows through the xUtils database handle from DbDaoUtils, and is
 * reached as a lazily created singleton. Database errors are printed and swallowed, so callers
 * never see a DbException.
 */
package tw.solvetro.android.model.impl;

import java.util.ArrayList;
import java.util.List;

import org.xutils.ex.DbException;

import tw.solvetro.android.bean.OpenBean;
import tw.solvetro.android.model.OpenModel;
import tw.solvetro.android.utils.DbDaoUtils;

public class OpenModelImpl implements OpenModel{

    private static OpenModelImpl instance;

    public static OpenModelImpl getInstance(){
        if(instance==null){
            instance=new OpenModelImpl();
        }
        return instance;
    }

    @Override
    public void saveOpenList(List<OpenBean> data) {
        // A null list is ignored. Each bean is saved separately, so one failing row is only logged
        // and the remaining rows are still saved.
        if(data!=null){
            for(OpenBean openBean:data){
                try {
                    DbDaoUtils.getInstance().getDB().save(openBean);
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public List<OpenBean> loadOpenList() {
        List<OpenBean> data;
        try {
            data= DbDaoUtils.getInstance().getDB().selector(OpenBean.class).findAll();
        } catch (DbException e) {
            e.printStackTrace();
            // When the query fails, an empty list is returned instead of propagating the
            // exception.
            data = new ArrayList<>();
        }
        return data;
    }

    @Override
    public void openClean(){
        try {
            DbDaoUtils.getInstance().getDB().delete(OpenBean.class);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
