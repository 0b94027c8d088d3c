/*
 * Splits a list into consecutive chunks of at most a given size and keeps the original order, with
 * only the last chunk allowed to be smaller.
 */
package com.ixnotia.app.home.sport;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据给定数量分割给定List
 */
public class ListSplitter {
    /**
     * 将给定的List按给定大小拆分成子List
     *
     * @param list 被拆分的List
     * @param size 每个子List的最大元素数量
     * @param <T>  List泛型
     * @return List(List($1,$2), List($3))
     */
    public static <T> List<List<T>> split(List<T> list, int size) {
        // A null list or a size below 1 returns null rather than an empty result.
        if (list == null || size < 1) {
            return null;
        }

        List<List<T>> result = new ArrayList<>();
        int length = list.size();
        // When the whole list fits, the input list itself is added, not a copy. An empty input
        // therefore returns a one-element result holding that same empty list.
        if (length <= size) {
            result.add(list);
        }else {
            // With length 7 and size 3, group is 2 and offset is 1, which gives [a,b,c], [d,e,f]
            // and then [g] from the remainder loop.
            int group = length / size;
            int offset = length % size;

            for (int i = 0; i < group; i++) {
                List<T> subList = new ArrayList<>();
                for (int j = 0; j < size; j++) {
                    subList.add(list.get(i * size + j));
                }
                result.add(subList);
            }

            if (offset > 0) {
                List<T> subList = new ArrayList<>();
                for (int i = 0; i < offset; i++) {
                    subList.add(list.get(group * size + i));
                }
                result.add(subList);
            }
        }
        return result;
    }
}
