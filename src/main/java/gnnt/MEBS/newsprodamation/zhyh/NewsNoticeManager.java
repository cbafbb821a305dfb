/*
 * Keeps one module-wide instance holding the NewsNoticeVO settings and the I_FrameworkInterface
 * passed to init; both stay null until init runs, and a later init replaces them.
 */
package gnnt.MEBS.newsprodamation.zhyh;

import gnnt.MEBS.InteractionInterfaces.zhyh.I_FrameworkInterface;
import gnnt.MEBS.InteractionInterfaces.zhyh.vo.NewsNoticeVO;

/**
 * 消息模块：init 保存框架交来的设置和接口
 */
public class NewsNoticeManager {
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static NewsNoticeManager instance = new NewsNoticeManager();
    private NewsNoticeVO newsNoticeVO;
    private I_FrameworkInterface frameworkInterface;

    public static NewsNoticeManager getInstance() {
        return instance;
    }

    public void init(NewsNoticeVO newsNoticeVO, I_FrameworkInterface frameworkInterface) {
        this.newsNoticeVO = newsNoticeVO;
        this.frameworkInterface = frameworkInterface;
    }
}
