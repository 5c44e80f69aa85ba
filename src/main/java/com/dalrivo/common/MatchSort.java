/*
 * Orders match and contest vectors for display: by contest order, by start time, and by status
 * group. The time-based methods first sort by start time. They use the native JniHelper.sortByLess
 * on comma-joined string keys when JniHelper.IsLoadSuccess is set, and MatchBean's natural order
 * otherwise. They then split matches into status buckets through ScoreCommon and join the buckets.
 * The contest-based methods walk the contest vector and collect matches whose cid equals each
 * contest's cid. Shared state is read from ScoreStatic: isMove consults matchListMoveTime, and
 * getAll_Time sets isSort while it sorts.
 */
package com.dalrivo.common;

import com.rennovex.common.JniHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;

import java.util.Collections;
import java.util.HashMap;
import java.util.Vector;

/**
 * @ClassName MatchSort
 * @Description 比赛场次排列
 */
public class MatchSort
{
	/**
	 * Prefix passed to every DebugUtil call in this class.
	 */
	private static final String TAG = "xy-MatchSort:";

	/**
	 * @Title sortMatchList
	 * @Description 开赛时间变化后，将指定位置的比赛上移或下移到正确位置
	 * @param mbList
	 * @param mbOld
	 * @param position
	 * @return boolean 是否移动过
	 */
	public boolean sortMatchList(Vector<MatchBean> mbList, MatchBean mbOld, int position)
	{
		// Moves the entry at position up or down by adjacent swaps until its neighbours' keys
		// bracket mbOld's key. The downward pass runs only when no upward swap happened. A null
		// list or null mbOld returns false without touching the list.
		DebugUtil.debug(TAG, "- match start time change");
		boolean isChange = false;
		if (null != mbOld && null != mbList)
		{
			// The key is the start time formatted with "Y-M-D-h-m", then grade, codeC and codeA.
			// Keys compare as plain strings, so the order is lexicographic over this
			// concatenation.
			String codeOld = new StringBuilder().append(mbOld.getStartDate().generateString("Y-M-D-h-m")).append(mbOld.getGrade()).append(mbOld.getCodeC()).append(mbOld.getCodeA()).toString();
			String code = null;
			// 比较
			int result;
			MatchBean mb;
			int oSize = mbList.size();
			for (int i = position - 1; i >= 0; i--)
			{
				mb = mbList.get(i);
				// Null entries are skipped without ending the scan.
				if (null != mb)
				{
					code = new StringBuilder().append(mb.getStartDate().generateString("Y-M-D-h-m")).append(mb.getGrade()).append(mb.getCodeC()).append(mb.getCodeA()).toString();
					result = codeOld.compareTo(code);
					if (result >= 0)
						break;
					// set(i + 1, mb) returns the element previously at i + 1, and the outer set
					// puts it at i, swapping both slots in one statement. Example: keys [A, C, B],
					// position 2, codeOld B. At i=1, C > B gives [A, B, C]. At i=0, A <= B stops
					// the pass, and the method returns true.
					mbList.set(i, mbList.set(i + 1, mb));
					isChange = true;
				}
			}

			// 比较
			if (!isChange)
			{
				DebugUtil.debug(TAG, "- match start time change , move down ");
				// The downward pass stops at the first successor whose key is not less than
				// codeOld, swapping i-1 and i otherwise.
				for (int i = position + 1; i < oSize; i++)
				{
					mb = mbList.get(i);
					if (null != mb)
					{
						code = new StringBuilder().append(mb.getStartDate().generateString("Y-M-D-h-m")).append(mb.getGrade()).append(mb.getCodeC()).append(mb.getCodeA()).toString();
						result = codeOld.compareTo(code);
						// 是否已经复原，退出
						if (result <= 0)
							break;
						// 调换
						mbList.set(i, mbList.set(i - 1, mb));
						isChange = true;
					}
				}
			}
			else
				DebugUtil.debug(TAG, "- match start time change , move up ");
		}
		return isChange;
	}

	/**
	 * @Title sortMatch
	 * @Description 比赛排序
	 * @param mbVector
	 * @param cbVector
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> sortMatch(Vector<MatchBean> mbVector, Vector<ContestBean> cbVector)
	{
		// Groups matches by contest in cbVector order, keeping mbVector order within a contest.
		// Matches whose cid equals no contest cid are left out, and a contest listed twice adds
		// its matches twice. Contest cids must be non-null.
		Vector<MatchBean> mbList = new Vector<MatchBean>();
		int size = cbVector.size();
		String cupCid;
		MatchBean mb;
		for (int i = 0; i < size; i++)
		{
			cupCid = cbVector.get(i).getCid();
			for (int j = 0; j < mbVector.size(); j++)
			{
				mb = mbVector.get(j);
				if (cupCid.equals(mb.getCid()))
				{
					mbList.add(mb);
				}
			}
		}
		return mbList;
	}

	/**
	 * @Title sortCup
	 * @Description 联赛杯赛顺序
	 * @param list
	 * @return Vector<ContestBean>
	 */
	public static Vector<ContestBean> sortCup(Vector<ContestBean> list)
	{
		JniHelper jh = new JniHelper();
		// A vector of size 0 or 1 is returned as the same instance.
		if (list.size() > 1) // 大于1的时候才排序
		{
			Vector<ContestBean> cbVector = list;
			int size = cbVector.size();
			String split_str = ",";
			StringBuilder str_buffer = new StringBuilder();
			ContestBean cb = new ContestBean();

			// 保存当前的
			HashMap<String, ContestBean> mbstr = new HashMap<String, ContestBean>();
			for (int i = 0; i < size; i++)
			{
				cb = cbVector.get(i);
				// Each key is gradeInt then code, terminated by the separator; for example
				// gradeInt 2 and code "X" give "2X,". Keys must not contain a comma, because the
				// native result is split on it.
				String t = new StringBuilder().append(cb.getGradeInt()).append(cb.getCode()).append(split_str).toString();
				str_buffer.append(t);
				// The map key omits the separator so that pieces of the split result find it.
				// Contests sharing a key keep only the last bean put.
				mbstr.put(new StringBuilder().append(cb.getGradeInt()).append(cb.getCode()).toString(), cb);
			}

			if (null != str_buffer && null != str_buffer.toString())
			{
				// The native result is read as keys joined by the same separator.
				String res = jh.sortByLess(str_buffer.toString(), split_str);
				if (null != res && 0 != res.length())
				{
					String array[] = res.split(split_str);
					Vector<ContestBean> vector = new Vector<ContestBean>();
					for (int i = 0; i < array.length; i++)
					{
						// Keys the map does not hold are skipped, so only contests rebuilt from
						// known keys are returned.
						if (mbstr.containsKey(array[i]))
							vector.add(mbstr.get(array[i]));
					}
					mbstr.clear();
					return vector;
				}
				else
				{
					// A null or empty native result yields an empty vector, not the input.
					DebugUtil.error(TAG, "Jni返回空的字符串");
					return new Vector<ContestBean>();
				}

			}
			else
			{
				DebugUtil.error(TAG, "str_buffer为空");
				return new Vector<ContestBean>();
			}
		}
		return list;
	}

	/**
	 * @Title sortTimeAndNewMR
	 * @Description 按时间排序并按状态分组,返回列表及newMatchResultNum的位置
	 * @param list
	 * @return Object[]
	 */
	public static Object[] sortTimeAndNewMR(Vector<MatchBean> list)
	{

		// result[0] holds the list and result[1] the index where the last group starts. Both stay
		// as the input and -1 when the list is null or shorter than 2.
		Object[] result = new Object[2];

		result[0] = list;
		result[1] = -1;

		if (list != null)
		{
			int size = list.size();

			if (size > 1) // 大于1的时候才排序
			{
				MatchBean mb = new MatchBean();
				// 按开赛时间升序排序
				{
					// Sorts the caller's vector in place by MatchBean's natural ordering.
					Collections.sort(list);
				}
				Vector<MatchBean> mbList0 = new Vector<MatchBean>();
				Vector<MatchBean> mbList1 = new Vector<MatchBean>();
				Vector<MatchBean> mbList2 = new Vector<MatchBean>();
				int newMatchResultNum = 0;
				for (int i = 0; i < size; i++)
				{
					mb = list.get(i);
					if (mb != null)
					{
						int state = mb.getStatus();
						// Three groups by raw status code: the codes listed here first, 17 and 0
						// second, any other third. Each group keeps the sorted order.
						if (state == 1 || state == 2 || state == 3 || state == 5 || state == 7
								|| state == 8 || state == 9 || state == 11)
							mbList0.add(mb);
						else if (state == 17 || state == 0)
							mbList1.add(mb);
						else
						{
							mbList2.add(mb);
							newMatchResultNum++;
						}
					}
				}
				mbList0.addAll(mbList1);
				mbList0.addAll(mbList2);
				// The third group starts at total minus its size; for example, 10 non-null matches
				// with 3 in the third group give 7. Null entries are dropped, so the total counts
				// only non-null matches.
				newMatchResultNum = mbList0.size() - newMatchResultNum;
				result[0] = mbList0;
				result[1] = newMatchResultNum;
			}
		}

		return result;
	}

	public static void quickSortString(String[] a, int lo0, int hi0)
	{
		// Sorts a[lo0..hi0], both ends inclusive, ascending by String.compareTo, so "10" sorts
		// before "9".
		int lo = lo0;
		int hi = hi0;

		if (lo >= hi)
			return;

		// While transfer is true hi moves, otherwise lo moves. The pivot, first a[lo0], sits at
		// the end that is not moving; each swap carries it to the other end and flips the
		// direction.
		boolean transfer = true;
		while (lo != hi)
		{
			if (a[lo].compareTo(a[hi]) > 0)
			{
				// 交换
				String temp = a[lo];
				a[lo] = a[hi];
				a[hi] = temp;
				// 切换移动方向
				if (transfer)
					transfer = false;
				else
					transfer = true;
			}
			// 判断是移动 hi 还是 lo
			if (transfer)
			{
				hi--;
			}
			else
			{
				lo++;
			}
		}
		// The loop ends with lo == hi on the pivot's final slot, and these steps exclude it from
		// both halves. Example: [3,1,2] swaps to [2,1,3] and lo advances to 2. The method then
		// recurses on 0..1 and on the empty range 3..2.
		lo--;
		hi++;

		quickSortString(a, lo0, lo);
		quickSortString(a, hi, hi0);
	}

	public static void quickSortInt(int[] a, int lo0, int hi0, Vector<ContestBean> cbList)
	{
		// Same scheme on ints, with cbList swapped in step so that cbList.get(k) stays paired with
		// a[k]; cbList needs at least hi0+1 entries.
		int lo = lo0;
		int hi = hi0;

		if (lo >= hi)
			return;

		boolean transfer = true;
		while (lo != hi)
		{
			if (a[lo] > a[hi])
			{
				// 交换，同时交换对应的联赛
				ContestBean c1 = cbList.get(lo);
				ContestBean c2 = cbList.get(hi);

				int temp = a[lo];
				a[lo] = a[hi];
				a[hi] = temp;

				cbList.set(hi, c1);
				cbList.set(lo, c2);

				// 切换移动方向
				if (transfer)
					transfer = false;
				else
					transfer = true;
			}
			// 判断是移动 hi 还是 lo
			if (transfer)
			{
				hi--;
			}
			else
			{
				lo++;
			}
		}
		lo--;
		hi++;
		quickSortInt(a, lo0, lo, cbList);
		quickSortInt(a, hi, hi0, cbList);
	}

	/**
	 * @Title sortTimeAndStatus
	 * @Description 同一时间具体状态再做排序
	 * @param list
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> sortTimeAndStatus(Vector<MatchBean> list)
	{
		// A null list or one shorter than 2 is returned unchanged.
		if (list != null && list.size() > 1)
		{
			int size;

			MatchBean mb = new MatchBean();
			// 按开赛时间升序排序
			if (JniHelper.IsLoadSuccess)
			{
				// With the native library loaded, the private sortMatchList rebuilds the list in
				// place from the native result; otherwise natural ordering is used.
				sortMatchList(list);
			}
			else
				Collections.sort(list);

			// Size is read after sorting because the native rebuild can hold fewer entries than
			// before.
			size = list.size();
			Vector<MatchBean> mbList0 = new Vector<MatchBean>();
			Vector<MatchBean> mbList1 = new Vector<MatchBean>();
			Vector<MatchBean> mbList2 = new Vector<MatchBean>();
			for (int i = 0; i < size; i++)
			{
				mb = list.get(i);
				if (mb != null)
				{
					int state = mb.getStatus();
					String idStr = mb.getMid();
					// In-progress matches or ids found in the move table go first, then not
					// started, then everything else.
					if (ScoreCommon.getGoingStatus(state) || isMove(idStr))
						mbList0.add(mb);
					else if (ScoreCommon.getUnStatus(state))
						mbList1.add(mb);
					else if (ScoreCommon.getGoneStatus(state))
						mbList2.add(mb);
					else mbList2.add(mb);
				}
			}
			mbList0.addAll(mbList1);
			mbList0.addAll(mbList2);

			// A new vector is returned, while the caller's vector stays sorted but ungrouped.
			list = mbList0;

		}

		return list;
	}

	public static boolean isMove(String mId)
	{
		// Parses the id with ScoreCommon.getInteger and compares it to every key of
		// ScoreStatic.matchListMoveTime. The loop does not stop on a match, so each call logs
		// every key.
		int id = ScoreCommon.getInteger(mId);
		boolean isMove = false;
		int key;
		for (int i = 0; i < ScoreStatic.matchListMoveTime.size(); i++)
		{
			key = ScoreStatic.matchListMoveTime.keyAt(i);
			DebugUtil.debug(TAG, "ScoreStatic.matchListMoveTime---" + key);
			if (key == id)
				isMove = true;
		}
		return isMove;
	}

	/**
	 * @Title sortTime
	 * @Description 按时间排序
	 * @param list
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> sortTime(Vector<MatchBean> list)
	{
		if (list != null)
		{
			// Sorts in place, then copies the non-null entries into a new vector. A null list or
			// one shorter than 2 comes back as is.
			int size = list.size();

			if (size > 1) // 大于1的时候才排序
			{
				MatchBean mb = new MatchBean();
				// 按开赛时间升序排序
				{
					Collections.sort(list);
				}
				Vector<MatchBean> mbList = new Vector<MatchBean>();
				for (int i = 0; i < size; i++)
				{
					mb = list.get(i);
					if (mb != null)
					{
						mbList.add(mb);
					}
				}
				list = mbList;
			}
		}

		return list;
	}

	/**
	 * @Title getAll_Sort
	 * @Description 全部按规则排序
	 * @param matchList
	 * @param cupList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getAll_Sort(Vector<MatchBean> matchList, Vector<ContestBean> cupList)
	{
		// Contest-major: for each contest, its matches go in the order in progress, not started,
		// finished, other, each keeping input order. Either argument null gives an empty vector.
		Vector<MatchBean> mbAllList = new Vector<MatchBean>();
		Vector<MatchBean> mbGoing = new Vector<MatchBean>();
		Vector<MatchBean> mbUn = new Vector<MatchBean>();
		Vector<MatchBean> mbGone = new Vector<MatchBean>();
		Vector<MatchBean> mbOther = new Vector<MatchBean>();
		Vector<MatchBean> mbAllListTemp = new Vector<MatchBean>();
		if (matchList != null && cupList != null)
		{
			Vector<MatchBean> mbList = matchList;
			// Vector.clone gives a shallow copy holding the same ContestBean objects.
			Vector<ContestBean> cupLists = (Vector<ContestBean>) cupList.clone();
			int sizeCup = cupLists.size();
			int sizeMatch = mbList.size();
			MatchBean mb;
			int state;
			ContestBean mpb;
			String cupId;
			for (int i = 0; i < sizeCup; i++)
			{
				// The buckets were already copied by addAll, so clearing and replacing them does
				// not affect earlier output.
				mbGoing.clear();
				mbUn.clear();
				mbGone.clear();
				mbOther.clear();
				mbGoing = new Vector<MatchBean>();
				mbUn = new Vector<MatchBean>();
				mbGone = new Vector<MatchBean>();
				mbOther = new Vector<MatchBean>();
				mpb = cupLists.get(i);
				cupId = mpb.getCid();
				for (int j = 0; j < sizeMatch; j++)
				{
					mb = mbList.get(j);
					// Every match must be non-null with a non-null cid.
					state = mb.getStatus();
					if (mb.getCid().equals(cupId))
					{
						if (ScoreCommon.getGoingStatus(state))
							mbGoing.add(mb);
						else if (ScoreCommon.getUnStatus(state))
						{
							mbUn.add(mb);
						}
						else if (ScoreCommon.getGoneStatus(state))
						{
							mbGone.add(mb);
						}
						else
						{
							mbOther.add(mb);
						}
					}
				}
				mbAllList.addAll(mbGoing);
				mbAllList.addAll(mbUn);
				mbAllList.addAll(mbGone);
				mbAllList.addAll(mbOther);
			}
		}
		return mbAllList;
	}

	/**
	 * @Title getAll_Time
	 * @Description 按时间排序
	 * @param matchList
	 * @return Object[]
	 */
	public static Object[] getAll_Time(Vector<MatchBean> matchList)
	{
		// A null input returns null rather than an array.
		if (matchList != null)
		{
			Vector<MatchBean> mbList = matchList;
			DebugUtil.debug(TAG, "赛果数：总数:" + matchList.size());
			Object[] result = new Object[2];
			Vector<MatchBean> mbGoing = new Vector<MatchBean>();
			Vector<MatchBean> mbUn = new Vector<MatchBean>();
			Vector<MatchBean> mbGone = new Vector<MatchBean>();
			MatchBean mb;
			int state;
			// isSort is true only while the sort runs, and other code can see it through
			// ScoreStatic.
			ScoreStatic.isSort = true;
			int newMatchResultNum = 0;
			// Sorts the caller's vector in place, natively when loaded.
			if (JniHelper.IsLoadSuccess)
				sortMatchList(mbList);
			else
				Collections.sort(mbList);
			ScoreStatic.isSort = false;
			for (int j = 0; j < mbList.size(); j++)
			{
				mb = mbList.get(j);
				if (null != mb)
				{
					state = mb.getStatus();
					String idStr = mb.getMid();
					// The grouping is the same as in sortTimeAndStatus.
					if (ScoreCommon.getGoingStatus(state) || isMove(idStr))
						mbGoing.add(mb);
					else if (ScoreCommon.getUnStatus(state))
						mbUn.add(mb);
					else if (ScoreCommon.getGoneStatus(state))
					{
						mbGone.add(mb);
						// Finished matches and unmatched statuses both count toward the last
						// group.
						newMatchResultNum++;
					}
					else
					{
						mbGone.add(mb);
						newMatchResultNum++;
					}
				}
			}
			mbGoing.addAll(mbUn);
			mbGoing.addAll(mbGone);
			DebugUtil.debug(TAG, "赛果数：" + (newMatchResultNum) + "总数:" + mbGoing.size());
			// The last group starts at total minus its count; for example, 12 matches with 4 in it
			// give 8. It equals the size when that group is empty.
			newMatchResultNum = mbGoing.size() - newMatchResultNum;
			DebugUtil.debug(TAG, "位置：" + newMatchResultNum);
			result[0] = mbGoing;
			result[1] = newMatchResultNum;
			return result;
		}
		return null;
	}

	/**
	 * @Title getUn_Sort
	 * @Description 未开赛，按规则排序
	 * @param matchList
	 * @param cupList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getUn_Sort(Vector<MatchBean> matchList, Vector<ContestBean> cupList)
	{
		// Collects only not-started matches, contest by contest in cupList order. Null contests
		// and null matches are skipped, and match cids must be non-null.
		Vector<MatchBean> mbUnList = new Vector<MatchBean>();
		ContestBean cb;
		MatchBean mb;
		int sizeCup = 0;
		if (cupList != null)
		{
			sizeCup = cupList.size();
		}
		for (int i = 0; i < sizeCup; i++)
		{
			cb = cupList.get(i);
			if (cb != null)
			{
				String cupId = cb.getCid();
				int sizeMatch = 0;
				if (matchList != null)
				{
					sizeMatch = matchList.size();
				}
				for (int j = 0; j < sizeMatch; j++)
				{
					mb = matchList.get(j);
					if (mb != null)
					{
						int state = mb.getStatus();
						if (mb.getCid().equals(cupId))
						{
							if (ScoreCommon.getUnStatus(state))
							{
								mbUnList.add(mb);
							}
						}
					}
				}
			}
		}
		return mbUnList;
	}

	/**
	 * @Title getUn_Time
	 * @Description 未开赛 按时间排序
	 * @param matchList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getUn_Time(Vector<MatchBean> matchList)
	{
		// Keeps the input order of not-started matches; entries must be non-null, and a null input
		// gives an empty vector.
		Vector<MatchBean> mbUnList = new Vector<MatchBean>();
		MatchBean mb;
		int state;
		if (matchList != null)
		{
			for (int j = 0; j < matchList.size(); j++)
			{
				mb = matchList.get(j);
				state = mb.getStatus();
				if (ScoreCommon.getUnStatus(state))
				{
					mbUnList.add(mb);
				}
			}
		}
		else
			return mbUnList;
		return mbUnList;
	}

	/**
	 * @Title getGoing_Sort
	 * @Description 进行中，按规则排序
	 * @param matchList
	 * @param cupList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getGoing_Sort(Vector<MatchBean> matchList, Vector<ContestBean> cupList)
	{
		// Collects only in-progress matches, contest by contest in cupList order, skipping null
		// contests and matches.
		Vector<MatchBean> mbGoingList = new Vector<MatchBean>();
		ContestBean cb;
		int sizeCup = 0;
		if (cupList != null)
		{
			sizeCup = cupList.size();
		}
		for (int i = 0; i < sizeCup; i++)
		{
			cb = cupList.get(i);
			if (cb != null)
			{
				String cupId = cb.getCid();
				int sizeMatch = 0;
				if (matchList != null)
				{
					sizeMatch = matchList.size();
				}
				MatchBean mb;
				for (int j = 0; j < sizeMatch; j++)
				{
					mb = matchList.get(j);
					if (mb != null)
					{
						int state = mb.getStatus();
						if (mb.getCid().equals(cupId))
						{
							if (ScoreCommon.getGoingStatus(state))
							{
								mbGoingList.add(mb);
							}
						}
					}
				}
			}
		}
		return mbGoingList;
	}

	/**
	 * @Title getGoing_Time
	 * @Description 进行中，按时间排序，包括跳跃锁定的
	 * @param matchList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getGoing_Time(Vector<MatchBean> matchList)
	{
		// A null input returns null, unlike getUn_Time, which returns an empty vector.
		Vector<MatchBean> mbGoingList = null;
		MatchBean mb;
		int state;
		if (matchList != null)
		{
			mbGoingList = new Vector<MatchBean>();
			for (int j = 0; j < matchList.size(); j++)
			{
				mb = matchList.get(j);
				if (mb != null)
				{
					state = mb.getStatus();
					String idStr = mb.getMid();
					// The non-short-circuit | evaluates isMove for every match, even one already
					// in progress.
					if (ScoreCommon.getGoingStatus(state) | isMove(idStr))
						mbGoingList.add(mb);
				}
			}
		}
		else
			return matchList;
		return mbGoingList;
	}

	/**
	 * @Title getGone_Sort
	 * @Description 已开赛，按规则排序
	 * @param matchList
	 * @param cupList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getGone_Sort(Vector<MatchBean> matchList, Vector<ContestBean> cupList)
	{
		// Contest-major filter for finished matches; contests, matches and match cids must all be
		// non-null.
		Vector<MatchBean> mbGoneList = new Vector<MatchBean>();
		ContestBean cb;
		int sizeCup = 0;
		if (cupList != null)
		{
			sizeCup = cupList.size();
		}
		for (int i = 0; i < sizeCup; i++)
		{
			cb = cupList.get(i);
			String cupId = cb.getCid();
			int sizeMatch = 0;
			if (matchList != null)
			{
				sizeMatch = matchList.size();
			}
			MatchBean mb;
			for (int j = 0; j < sizeMatch; j++)
			{
				mb = matchList.get(j);
				int state = mb.getStatus();
				if (mb.getCid().equals(cupId))
				{
					if (ScoreCommon.getGoneStatus(state))
					{
						mbGoneList.add(mb);
					}
				}
			}
		}
		return mbGoneList;
	}

	/**
	 * @Title getGone_Time
	 * @Description 已开赛，按时间排序：赛果是倒序
	 * @param matchList
	 * @return Vector<MatchBean>
	 */
	public static Vector<MatchBean> getGone_Time(Vector<MatchBean> matchList)
	{
		// Collects finished matches from the end backwards, so they come out in reverse of input
		// order: newest first if the input is ascending by start time.
		Vector<MatchBean> mbGoneList = new Vector<MatchBean>();
		MatchBean mb;
		int state;
		if (matchList != null)
		{
			int size = matchList.size();
			for (int j = size - 1; j >= 0; j--)
			{
				mb = matchList.get(j);
				if (mb != null)
				{
					state = mb.getStatus();
					if (ScoreCommon.getGoneStatus(state))
					{
						mbGoneList.add(mb);
					}
				}
			}
		}
		else
			return mbGoneList;
		return mbGoneList;
	}

	/**
	 * 通过 Jni 按开赛时间、级别、编码和主队名排序，结果写回原列表
	 */
	private static void sortMatchList(Vector<MatchBean> list)
	{
		// Iterates a copy, because the caller's vector is cleared below and refilled from the
		// native result.
		Vector<MatchBean> matchListToSort = (Vector<MatchBean>) list.clone();
		int size = matchListToSort.size();
		JniHelper jh = new JniHelper();
		String split_str = ",";
		StringBuilder str_buffer = new StringBuilder();
		StringBuilder mSortBuffer = null;
		MatchBean mb = new MatchBean();

		// 保存当前的
		HashMap<String, MatchBean> mbstr = new HashMap<String, MatchBean>();
		for (int i = 0; i < size; i++)
		{
			mb = matchListToSort.get(i);
			mSortBuffer = new StringBuilder();
			// The key here also appends nameA, unlike the key in the instance method
			// sortMatchList.
			mSortBuffer.append(mb.getStartDate().generateString("Y-M-D-h-m"));
			mSortBuffer.append(mb.getGrade());
			mSortBuffer.append(mb.getCodeC());
			mSortBuffer.append(mb.getCodeA());
			mSortBuffer.append(mb.getNameA());
			// Appending a StringBuilder to a String uses its toString, so this adds the key plus
			// the separator.
			str_buffer.append(mSortBuffer + split_str);
			// Matches sharing a key keep only the last bean, which is then added once for each
			// occurrence in the result.
			mbstr.put(mSortBuffer.toString(), mb);
		}

		// The caller's vector is emptied before the native call, so a null or empty result leaves
		// it empty.
		list.clear();
		if (null != str_buffer && null != str_buffer.toString())
		{
			String res = jh.sortByLess(str_buffer.toString(), split_str);

			if (null != res && 0 != res.length())
			{
				String array[] = res.split(split_str);

				for (int i = 0; i < array.length; i++)
				{
					if (mbstr.containsKey(array[i]))
						list.add(mbstr.get(array[i]));
				}
			}
			else
			{
				DebugUtil.error(TAG, "Jni返回空的字符串");
			}
			mbstr.clear();
		}
	}
}
