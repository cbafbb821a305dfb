package gnnt.MEBS.FrameWork.zhyh.util;

/**
 * 关于信息（MemoryData 中保存）
 */
public class AboutInfo
{
}
